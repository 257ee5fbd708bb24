/*
 * Draws the right-hand page's bold title and a thin rule beneath it. Both are placed from the book
 * origin and page width held in the shared QuestBookState.
 */
package com.sylero.questry.client.quests.screen.components.right

import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.client.quests.screen.data.QuestBookState

import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.network.chat.Component

class QuestBookRightHeader(private val state: QuestBookState) {

    /**
     * The title is used as a translation key, and a claim-reward key is used when it is null.
     */
    fun drawRight(graphics: GuiGraphicsExtractor, title: String? = null) {
        val boldTitle = if (title != null) {
            Component.translatable(title).withStyle { it.withBold(true) }
        } else {
            Component.translatable("questry.button.claim_reward").withStyle { it.withBold(true) }
        }

        val textPadding = QuestBookTheme.BADGE_TEXT_PADDING
        // The right page begins one page width plus the page gap right of the book's left edge,
        // and the padding then insets the badge from that edge and from the top.
        val badgeX = state.bookLeft + state.pageWidth + QuestBookTheme.PAGE_GAP + textPadding
        val badgeY = state.bookTop + textPadding

        val textX = badgeX + textPadding
        // Centres a font line within the badge height, shifted down one pixel.
        val textY = badgeY + (QuestBookTheme.BADGE_HEIGHT - QuestBookTheme.questryFont.lineHeight) / 2 + 1

        graphics.text(QuestBookTheme.questryFont, boldTitle, textX, textY, QuestBookTheme.TEXT_COLOR, false)
        // Fills a two-pixel rule two pixels below the badge, running to the book's right edge less
        // the padding.
        graphics.fill(badgeX, badgeY + QuestBookTheme.BADGE_HEIGHT + 2, state.bookLeft + QuestBookTheme.BOOK_WIDTH - textPadding, badgeY + QuestBookTheme.BADGE_HEIGHT + 4, QuestBookTheme.LIGHT_BACKGROUND_COLOR)
    }
}
