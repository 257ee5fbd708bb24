// Stand-in for JEI's IJeiHelpers (the real JEI API is not served here).
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
