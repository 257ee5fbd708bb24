// Stand-in for JEI's IJeiRuntime (the real JEI API is not served here).
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime {
    IRecipeManager getRecipeManager();
}
