// Stand-in for REI's DisplayRegistry (the real REI API is not served here).
package me.shedaniel.rei.api.client.registry.display;

import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;

public interface DisplayRegistry {
    <D extends Display> void registerDisplayGenerator(CategoryIdentifier<D> categoryId,
            DynamicDisplayGenerator<D> generator);
}
