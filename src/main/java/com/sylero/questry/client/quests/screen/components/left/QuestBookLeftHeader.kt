/*
 * Draws the top of the left page: a centered bold title in a rounded badge with a separator bar
 * under it, plus the previous and next chapter arrows. The arrow call replaces state.arrowZones
 * each time and uses those fresh zones to set the pointing-hand cursor on hover.
 */
package com.sylero.questry.client.quests.screen.components.left

import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.client.quests.screen.data.QuestBookState
import com.sylero.questry.client.quests.screen.logic.QuestBookUtil
import com.sylero.questry.client.utils.RoundedRect
import com.mojang.blaze3d.platform.cursor.CursorTypes
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.network.chat.Component

class QuestBookLeftHeader(
    private val state: QuestBookState,
) {
    fun drawLeft(graphics: GuiGraphicsExtractor, title: String) {
        val t = Component.translatable(title).withStyle { it.withBold(true) }
        val tw = QuestBookTheme.questryFont.width(t)
        val headerX = (state.bookLeft + QuestBookTheme.BADGE_MARGIN)
        val headerW = state.pageWidth - 8
        val headerY = (state.bookTop + QuestBookTheme.BADGE_MARGIN)
        val headerH = QuestBookTheme.BADGE_HEIGHT
        val radius = 1

        RoundedRect.fillRounded(graphics, headerX, headerY, headerW, headerH, radius, QuestBookTheme.LIGHT_BACKGROUND_COLOR)

        // Integer halving centers the text: with headerW 100 and tw 40 it starts 30 px in;
        // vertically it is centered, then shifted one pixel down.
        graphics.text(
            QuestBookTheme.questryFont, t,
            headerX + (headerW - tw) / 2,
            headerY + (headerH - QuestBookTheme.questryFont.lineHeight) / 2 + 1,
            QuestBookTheme.TEXT_COLOR, false,
        )

        // Separator: 2 px below the badge, 2 px tall, inset 4 px from each page side.
        val sep = headerY + headerH + 2
        graphics.fill(
            state.bookLeft + 4, sep,
            state.bookLeft + state.pageWidth - 4, sep + 2,
            QuestBookTheme.LIGHT_BACKGROUND_COLOR,
        )
    }

    fun drawChapterNavigation(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int) {
        // With no selected tab nothing is drawn and arrowZones keeps its previous value.
        val selectedTab = state.selectedTab ?: return
        val geometry = QuestBookUtil.computeArrowLayout(state.bookLeft, state.bookTop, state.pageWidth)
        val canPrevious = state.canNavigatePrevious(selectedTab)
        val canNext = state.canNavigateNext(selectedTab)
        // Arrows that cannot navigate use a fixed literal color but still get hit zones.
        val previousColor = if (canPrevious) QuestBookTheme.TEXT_COLOR else -5592406
        val nextColor = if (canNext) QuestBookTheme.TEXT_COLOR else -5592406

        graphics.text(QuestBookTheme.questryFont, "◀", geometry.prevX, geometry.y, previousColor, false)
        graphics.text(QuestBookTheme.questryFont, "▶", geometry.nextX, geometry.y, nextColor, false)

        // Each zone spans 5 px around its glyph's drawing origin; the flag is false for previous
        // and true for next.
        state.arrowZones = listOf(
            QuestBookState.ArrowZone(
                geometry.prevX - 5, geometry.y - 5,
                geometry.prevX + 5, geometry.y + 5, false,
            ),
            QuestBookState.ArrowZone(
                geometry.nextX - 5, geometry.y - 5,
                geometry.nextX + 5, geometry.y + 5, true,
            ),
        )

        val overAction = state.arrowZones.any { QuestBookUtil.isPointerInZone(mouseX, mouseY, it) }
        if (overAction) graphics.requestCursor(CursorTypes.POINTING_HAND)
    }
}
