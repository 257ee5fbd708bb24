// Stand-in for REI's CategoryIdentifier (the real REI API is not served here).
package me.shedaniel.rei.api.common.category;

import java.util.Objects;
import me.shedaniel.rei.api.common.display.Display;
import net.minecraft.resources.Identifier;

public final class CategoryIdentifier<T extends Display> {
    private final Identifier identifier;

    private CategoryIdentifier(Identifier identifier) {
        this.identifier = Objects.requireNonNull(identifier, "identifier");
    }

    public static <T extends Display> CategoryIdentifier<T> of(Identifier identifier) {
        return new CategoryIdentifier<>(identifier);
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CategoryIdentifier<?> other && identifier.equals(other.identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return identifier.toString();
    }
}
