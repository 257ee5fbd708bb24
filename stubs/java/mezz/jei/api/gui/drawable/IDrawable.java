// Stand-in for JEI's IDrawable (the real JEI API is not served here).
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
