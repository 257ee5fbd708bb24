// Stand-in for JEI's IRecipeManager (the real JEI API is not served here).
package mezz.jei.api.recipe;

import java.util.Collection;
import java.util.List;
import mezz.jei.api.recipe.types.IRecipeType;

public interface IRecipeManager {
    <T> void addRecipes(IRecipeType<T> recipeType, List<T> recipes);

    <T> void hideRecipes(IRecipeType<T> recipeType, Collection<T> recipes);
}
