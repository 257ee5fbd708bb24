// Stand-in for JEI's IRecipeSlotsView (the real JEI API is not served here).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
