// Stand-in for REI's Widgets factory (the real REI API is not served here).
package me.shedaniel.rei.api.client.gui.widgets;

import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import net.minecraft.network.chat.Component;

public final class Widgets {
    private Widgets() {
    }

    public static Widget createRecipeBase(Rectangle bounds) {
        return new Panel(bounds);
    }

    public static Label createLabel(Point point, Component text) {
        return new Label(point, text);
    }

    public static Slot createSlot(Point point) {
        return new Slot(point);
    }
}
