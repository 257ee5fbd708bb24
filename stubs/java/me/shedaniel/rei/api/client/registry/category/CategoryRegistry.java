// Stand-in for REI's CategoryRegistry (the real REI API is not served here).
package me.shedaniel.rei.api.client.registry.category;

import me.shedaniel.rei.api.client.registry.display.DisplayCategory;

public interface CategoryRegistry {
    void add(DisplayCategory<?> category);
}
