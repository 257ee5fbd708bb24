// Stand-in for REI's DisplayCategory (the real REI API is not served here).
package me.shedaniel.rei.api.client.registry.display;

import java.util.List;
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.gui.widgets.Widget;
import me.shedaniel.rei.api.client.gui.widgets.Widgets;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryStack;
import net.minecraft.network.chat.Component;

public interface DisplayCategory<T extends Display> {
    CategoryIdentifier<T> getCategoryIdentifier();

    Component getTitle();

    EntryStack<?> getIcon();

    /**
     * Abstract in this stub, while REI's own interface gives this method a default value.
     */
    int getDisplayHeight();

    default int getDisplayWidth(T display) {
        return 150;
    }

    default List<Widget> setupDisplay(T display, Rectangle bounds) {
        return List.of(Widgets.createRecipeBase(bounds));
    }
}
