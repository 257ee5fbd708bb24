// Stand-in for JEI's IFocusGroup (the real JEI API is not served here).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
