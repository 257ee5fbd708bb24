// Stand-in for JEI's IRecipeType (the real JEI API is not served here).
package mezz.jei.api.recipe.types;

import java.util.Objects;
import net.minecraft.resources.Identifier;

public interface IRecipeType<T> {
    Identifier getUid();

    Class<? extends T> getRecipeClass();

    static <T> IRecipeType<T> create(Identifier uid, Class<? extends T> recipeClass) {
        Objects.requireNonNull(uid, "uid");
        Objects.requireNonNull(recipeClass, "recipeClass");
        return new IRecipeType<T>() {
            @Override
            public Identifier getUid() {
                return uid;
            }

            @Override
            public Class<? extends T> getRecipeClass() {
                return recipeClass;
            }

            @Override
            public String toString() {
                return "IRecipeType[" + uid + ", " + recipeClass.getName() + "]";
            }
        };
    }
}
