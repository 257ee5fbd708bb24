/*
 * Draws two nested solid rectangles behind the book, each the book rectangle from state grown by a
 * theme margin on every side. The outer one is filled first and the inner one over it, so the
 * inner margin must be the smaller for a band of the outer color to stay visible as a frame.
 */
package com.sylero.questry.client.quests.screen.components.background

import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.client.quests.screen.data.QuestBookState
import net.minecraft.client.gui.GuiGraphicsExtractor

class QuestBookCover(
    private val state: QuestBookState,
) {
    fun draw(graphics: GuiGraphicsExtractor) {
        // outer frame around the 362x180 book
        graphics.fill(
            state.bookLeft - QuestBookTheme.COVER_OUTER_MARGIN, state.bookTop - QuestBookTheme.COVER_OUTER_MARGIN,
            state.bookLeft + QuestBookTheme.BOOK_WIDTH + QuestBookTheme.COVER_OUTER_MARGIN, state.bookTop + QuestBookTheme.BOOK_HEIGHT + QuestBookTheme.COVER_OUTER_MARGIN,
            QuestBookTheme.COVER_OUTER_COLOR,
        )
        // inner frame
        graphics.fill(
            state.bookLeft - QuestBookTheme.COVER_INNER_MARGIN, state.bookTop - QuestBookTheme.COVER_INNER_MARGIN,
            state.bookLeft + QuestBookTheme.BOOK_WIDTH + QuestBookTheme.COVER_INNER_MARGIN, state.bookTop + QuestBookTheme.BOOK_HEIGHT + QuestBookTheme.COVER_INNER_MARGIN,
            QuestBookTheme.COVER_INNER_COLOR,
        )
    }
}
