package com.sylero.questry.client.quests.screen.components.right

import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.client.quests.screen.data.QuestBookState

import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.network.chat.Component

class QuestBookRightHeader(private val state: QuestBookState) {

    /**
     * A null title falls back to the claim-reward key. Any title given is used as a translation
     * key, not as literal text.
     */
    fun drawRight(graphics: GuiGraphicsExtractor, title: String? = null) {
        val boldTitle = if (title != null) {
            Component.translatable(title).withStyle { it.withBold(true) }
        } else {
            Component.translatable("questry.button.claim_reward").withStyle { it.withBold(true) }
        }

        val textPadding = 4
        // Starts just past the left page, after a 2-pixel gutter and the padding.
        // QuestBookRightPage repeats this sum as its rightX.
        val badgeX = state.bookLeft + state.pageWidth + 2 + textPadding
        val badgeY = state.bookTop + textPadding

        val textX = badgeX + textPadding
        // Centres one text line in the 20-pixel header band. The extra 1 nudges it down.
        val textY = badgeY + (20 - QuestBookTheme.questryFont.lineHeight) / 2 + 1

        graphics.text(QuestBookTheme.questryFont, boldTitle, textX, textY, 0xFF493333.toInt(), false)
        // A 2-pixel rule, 2 pixels under the band.
        graphics.fill(badgeX, badgeY + 20 + 2, state.bookLeft + 362 - textPadding, badgeY + 20 + 4, 0xFFE5B67F.toInt())
    }
}
