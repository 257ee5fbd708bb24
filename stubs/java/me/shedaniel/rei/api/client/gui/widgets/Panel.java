// Stand-in for REI's Panel, the recipe background widget (the real REI API is not served here).
package me.shedaniel.rei.api.client.gui.widgets;

import me.shedaniel.math.Rectangle;

public final class Panel extends Widget {
    private final Rectangle bounds;

    Panel(Rectangle bounds) {
        this.bounds = bounds;
    }
}
