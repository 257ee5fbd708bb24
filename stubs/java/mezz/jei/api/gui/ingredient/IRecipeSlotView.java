// Stand-in for JEI's IRecipeSlotView (the real JEI API is not served here).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotView {
}
