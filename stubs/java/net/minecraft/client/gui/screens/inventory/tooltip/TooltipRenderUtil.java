// Stand-in for Minecraft's TooltipRenderUtil.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class TooltipRenderUtil {
    /**
     * Ignores the style and fills fixed colours, where Minecraft draws the style's sprites.
     */
    public static void extractTooltipBackground(GuiGraphicsExtractor graphics, int x, int y, int width, int height, Identifier style) {
        graphics.fill(x - 3, y - 3, x + width + 3, y + height + 3, 0xF0100010);
        graphics.fill(x - 2, y - 2, x + width + 2, y + height + 2, 0xF0281050);
        graphics.fill(x - 1, y - 1, x + width + 1, y + height + 1, 0xF0100010);
    }
}
