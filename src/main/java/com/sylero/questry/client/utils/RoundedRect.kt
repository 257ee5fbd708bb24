/*
 * Draws filled or outlined rounded rectangles out of one-row fills. Each corner is stepped by
 * shrinking the outermost radius rows. fillTopRounded and borderTopRounded round only the top,
 * while fillRounded and border round both top and bottom. A radius of 0 draws no corner rows.
 */
package com.sylero.questry.client.utils

import net.minecraft.client.gui.GuiGraphicsExtractor

object RoundedRect {
    fun fillTopRounded(graphics: GuiGraphicsExtractor, x: Int, y: Int, width: Int, height: Int, radius: Int, color: Int) {
        for (i in 0 until radius) {
            // Row i from the edge is inset radius - i on each side, so radius 3 gives insets 3, 2
            // and 1 for rows 0 to 2.
            val inset = radius - i
            graphics.fill(x + inset, y + i, x + width - inset, (y + i + 1), color)
        }
        graphics.fill(x, (y + radius), (x + width), (y + height), color)
    }

    fun borderTopRounded(graphics: GuiGraphicsExtractor, x: Int, y: Int, width: Int, height: Int, skipBottom: Boolean = false, radius: Int, color: Int) {
        val right = x + width
        val bottom = y + height
        for (i in 0 until radius) {
            val inset = radius - i
            // These corner rows span the full inner width, so the outline's rounded top is solid
            // rather than a one-pixel line.
            graphics.fill(x + inset, y + i, right - inset, (y + i + 1), color)
        }

        graphics.fill(x, (y + radius), (x + 1), bottom, color)
        graphics.fill(right - 1, (y + radius), right, bottom, color)
        if (!skipBottom) {
            graphics.fill(x, bottom - 1, right, bottom, color)
        }
    }

    fun border(graphics: GuiGraphicsExtractor, x: Int, y: Int, width: Int, height: Int, radius: Int, color: Int) {
        val right = x + width
        val bottom = y + height
        for (i in 0 until radius) {
            val inset = radius - i
            graphics.fill(x + inset, y + i, right - inset, (y + i + 1), color)
            graphics.fill(x + inset, (bottom - 1 - i), (right - inset), ((bottom - 1 - i) + 1), color)
        }

        // The sides stop radius rows from each end. Height should be at least 2 * radius, or the
        // top and bottom corner rows overlap.
        graphics.fill(x, (y + radius), (x + 1), (bottom - radius), color)
        graphics.fill((right - 1), (y + radius), right, (bottom - radius), color)
    }

    fun fillRounded(graphics: GuiGraphicsExtractor, x: Int, y: Int, width: Int, height: Int, radius: Int, color: Int) {
        for (i in 0 until radius) {
            val inset = radius - i
            graphics.fill(x + inset, y + i, x + width - inset, (y + i + 1), color)
            graphics.fill(x + inset, (y + height - 1 - i), (x + width - inset), (y + height - 1 - i + 1), color)
        }
        graphics.fill(x, (y + radius), (x + width), (y + height - radius), color)
    }
}
