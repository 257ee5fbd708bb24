package com.sylero.questry.client.quests.screen.components

import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.client.utils.DisplayNameResolver
import com.sylero.questry.client.utils.RoundedRect
import com.sylero.questry.features.definition.Questline

import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.components.Button
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

/**
 * Renders and executes behavior for individual quest line tabs.
 */
internal class QuestLineTabButton(
    x: Int, y: Int, width: Int, height: Int,
    questLine: Questline,
    private val indexDiff: () -> Int,   // This tab's index minus the selected tab's index.
    private val isFirst: () -> Boolean,
    private val isLast: () -> Boolean,
    onPress: Button.OnPress
) : Button.Plain(x, y, width, height, Component.literal(""), onPress, DEFAULT_NARRATION) {

    companion object {
        private const val CORNER_RADIUS = 1
        private const val SELECTED_EXTRA_HEIGHT = 4
    }

    /**
     * The icon is resolved once, at construction. A null icon is resolved as an empty string, and
     * a Book is shown when nothing resolves.
     */
    private val icon = DisplayNameResolver.resolveAllItemStacks(questLine.icon ?: "").firstOrNull()
        ?: ItemStack(Items.BOOK)

    override fun extractContents(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        val isSelected = indexDiff() == 0

        val drawY: Int
        val drawHeight: Int
        // A selected tab grows 4 px upward and keeps its bottom edge at y + height. An unselected
        // tab ends 1 px higher.
        if (isSelected) {
            drawY = this.y - SELECTED_EXTRA_HEIGHT
            drawHeight = this.height + SELECTED_EXTRA_HEIGHT
        } else {
            drawY = this.y
            drawHeight = this.height - 1 // Adjusts for bottom border line.
        }

        RoundedRect.fillTopRounded(
            graphics, // GuiGraphicsExtractor
            this.x,
            drawY,
            this.width,
            drawHeight,
            CORNER_RADIUS,
            QuestBookTheme.BACKGROUND_COLOR
        )
        // The border is inset 1 px inside the filled background.
        RoundedRect.borderTopRounded(
            graphics, // GuiGraphicsExtractor
            this.x + 1,
            drawY + 1,
            this.width - 2,
            drawHeight - 2,
            true,
            CORNER_RADIUS,
            QuestBookTheme.BORDER_COLOR
        )
        drawBottomLine(graphics, isSelected, drawY, drawHeight)

        // This centers a 16 px item: width 30 gives x + 7, and a selected height of 28 gives drawY
        // + 6.
        val iconX = this.x + (this.width - 16) / 2
        val iconY = drawY + (drawHeight - 16) / 2
        graphics.item(icon, iconX, iconY)
    } // function extractContents

    /**
     * Draws the bottom line of the tab button.
     *
     * @param graphics GuiGraphicsExtractor instance for rendering
     * @param isSelected Whether this tab is currently selected
     * @param drawY Y coordinate for drawing
     * @param drawHeight Height for drawing
     */
    private fun drawBottomLine(graphics: GuiGraphicsExtractor, isSelected: Boolean, drawY: Int, drawHeight: Int) {
        val extend = 1
        var bottomLineY = drawY + drawHeight - 1

        // Default start and end x points.
        var startX = this.x + extend
        var endX = this.x + this.width - extend

        if (isSelected) {
            // Both branches put the line on row y + height - 2. For selected tabs, (y - 4) +
            // (height + 4) - 2 = y + height - 2. For unselected tabs, y + (height - 1) - 1 = y +
            // height - 2.
            bottomLineY = drawY + drawHeight - 2

            // Extends the line past the outer edge of the first or last tab.
            if (isFirst())
                // A tab that is both first and last extends only to the left, because the else-if
                // skips the right side.
                startX = this.x - extend
            else if (isLast())
                endX = this.x + this.width + extend
        } else {
            // Neighbours of the selected tab stop 1 px short on the side facing it. Other tabs
            // extend 1 px past both edges.
            when (indexDiff()) {
                // Tab directly left of the selected one.
                -1 -> startX = this.x - extend
                // Tab directly right of the selected one.
                1 -> endX = this.x + this.width + extend
                else -> {
                    // Tabs not next to the selected one span the full width.
                    startX = this.x - extend
                    endX = this.x + this.width + extend
                }
            }
        }

        // Draws the bottom line for all tabs.
        graphics.fill(startX, bottomLineY, endX, bottomLineY + 1, QuestBookTheme.BORDER_COLOR)
    }
}
