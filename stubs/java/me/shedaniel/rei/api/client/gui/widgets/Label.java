// Stand-in for REI's Label widget (the real REI API is not served here).
package me.shedaniel.rei.api.client.gui.widgets;

import java.util.List;
import me.shedaniel.math.Point;
import net.minecraft.network.chat.Component;

public final class Label extends Widget {
    private final Point point;
    private final Component text;
    private boolean leftAligned;
    private int color = 0xFF404040;
    private int darkColor = 0xFFBBBBBB;
    private boolean shadow = true;
    private List<Component> tooltip = List.of();

    Label(Point point, Component text) {
        this.point = point;
        this.text = text;
    }

    /**
     * This method, color and noShadow only set fields that nothing here reads, while in REI they
     * change how the label is drawn.
     */
    public Label leftAligned() {
        leftAligned = true;
        return this;
    }

    public Label color(int lightModeColor, int darkModeColor) {
        color = lightModeColor;
        darkColor = darkModeColor;
        return this;
    }

    public Label noShadow() {
        shadow = false;
        return this;
    }

    public Label tooltip(Component... lines) {
        tooltip = List.of(lines);
        return this;
    }

    public Point getPoint() {
        return point;
    }

    public Component getText() {
        return text;
    }

    public List<Component> getTooltip() {
        return tooltip;
    }
}
