package com.sylero.questry.client.quests.screen.components.background

import com.sylero.questry.client.quests.screen.data.QuestBookState
import net.minecraft.client.gui.GuiGraphicsExtractor

class QuestBookCover(
    private val state: QuestBookState,
) {
    /**
     * The outer 8px frame is drawn first and the inner 4px frame over it, so only a 4px rim of the
     * outer fill stays visible.
     */
    fun draw(graphics: GuiGraphicsExtractor) {
        // outer frame around the 362x180 book
        graphics.fill(
            state.bookLeft - 8, state.bookTop - 8,
            state.bookLeft + 362 + 8, state.bookTop + 180 + 8,
            -9753042,
        )
        // inner frame
        graphics.fill(
            state.bookLeft - 4, state.bookTop - 4,
            state.bookLeft + 362 + 4, state.bookTop + 180 + 4,
            -7650236,
        )
    }
}
