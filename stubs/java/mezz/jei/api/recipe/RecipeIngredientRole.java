// Stand-in for JEI's RecipeIngredientRole (the real JEI API is not served here).
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT,
    OUTPUT
}
