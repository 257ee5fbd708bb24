/*
 * Paints the page area of the book: a solid fill over the book rectangle from state, then a
 * one-pixel border line just inside it.
 */
package com.sylero.questry.client.quests.screen.components.background

import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.client.quests.screen.data.QuestBookState
import net.minecraft.client.gui.GuiGraphicsExtractor

class QuestBookPagesBackground(
    private val state: QuestBookState,
) {
    fun draw(graphics: GuiGraphicsExtractor) {
        // page fill
        graphics.fill(
            state.bookLeft, state.bookTop,
            state.bookLeft + QuestBookTheme.BOOK_WIDTH, state.bookTop + QuestBookTheme.BOOK_HEIGHT,
            QuestBookTheme.BACKGROUND_COLOR,
        )
        // border inset by one pixel
        drawBorder(
            graphics,
            state.bookLeft + 1, state.bookTop + 1,
            360, 178,
        )
    }

    /**
     * Draws a one-pixel outline of the w by h box at x, y as four fills (top, left, right,
     * bottom); x2 and y2 are exclusive, so with x 10 and w 360 the right edge covers only column
     * 369.
     */
    private fun drawBorder(graphics: GuiGraphicsExtractor, x: Int, y: Int, w: Int, h: Int) {
        val x2 = x + w
        val y2 = y + h
        graphics.fill(x, y, x2, y + 1, QuestBookTheme.BORDER_COLOR)
        graphics.fill(x, y, x + 1, y2, QuestBookTheme.BORDER_COLOR)
        graphics.fill(x2 - 1, y, x2, y2, QuestBookTheme.BORDER_COLOR)
        graphics.fill(x, y2 - 1, x2, y2, QuestBookTheme.BORDER_COLOR)
    }
}
