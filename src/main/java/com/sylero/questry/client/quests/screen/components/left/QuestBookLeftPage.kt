/*
 * Draws the left page of the quest book: the header and arrows, then a clipped, scrolled list of
 * quest rows for the displayed chapter, each with a status mark. draw stores the hit zone of every
 * drawn row in state.questRowZones and, when the pointer is over a locked row, returns an
 * UnlockTooltip instead of painting it; drawUnlockTooltip renders such a value as the list of
 * required quests.
 */
package com.sylero.questry.client.quests.screen.components.left

import com.sylero.questry.client.quests.screen.components.QuestBookLayout
import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.client.quests.screen.data.QuestBookState
import com.sylero.questry.client.quests.screen.logic.QuestBookProgress
import com.sylero.questry.client.quests.screen.logic.QuestBookUtil
import com.sylero.questry.client.utils.RoundedRect
import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.features.definition.Quest
import com.mojang.blaze3d.platform.cursor.CursorTypes
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil
import net.minecraft.network.chat.Component

class QuestBookLeftPage(
    private val state: QuestBookState,
    private val layout: QuestBookLayout,
) {
    fun draw(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int): UnlockTooltip? {
        // Returns null without drawing if the selected index is out of range; the header falls
        // back to the quest line title when there is no chapter.
        val selectedTab = state.tabs.getOrNull(state.selectedTabIndex) ?: return null
        val chapter = state.displayedChapter(selectedTab)
        val headerTitle = chapter?.title ?: selectedTab.questLine.title
        val header = QuestBookLeftHeader(state)
        header.drawLeft(graphics, headerTitle)
        header.drawChapterNavigation(graphics, mouseX, mouseY)

        val contentTop = (state.bookTop + QuestBookTheme.HEADER_HEIGHT + 2)
        val contentBottom = (state.bookTop + QuestBookTheme.BOOK_HEIGHT)
        // Clips row drawing to the content band below the header so scrolled rows cannot paint
        // over it; it must be paired with disableScissor below.
        graphics.enableScissor(
            state.bookLeft,
            contentTop,
            state.bookLeft + state.pageWidth,
            contentBottom
        )

        val placements = layout.compute(chapter)
        val rowZones = mutableListOf<QuestBookState.QuestRowZone>()

        for (placement in placements) {
            // Placement y is relative to content top and shifted by scroll: contentTop 40, y 60
            // and scrollOffset 30 give absY 70. Rows fully outside the band, and all rows when
            // chapter is null, get no drawing and no zone.
            val absY = contentTop + placement.y - state.scrollOffset
            val rowBottom = (absY + QuestBookTheme.ROW_HEIGHT)
            val rowVisible = (rowBottom > contentTop && absY < contentBottom)
            if (chapter == null || !rowVisible) continue

            renderQuestRow(graphics, chapter, placement.quest, (state.bookLeft + 6), absY, (state.pageWidth - 12))
            rowZones += QuestBookState.QuestRowZone(
                (state.bookLeft + 6),
                absY,
                (state.bookLeft + state.pageWidth - 6),
                (absY + QuestBookTheme.ROW_HEIGHT),
                placement.quest,
            )
        }

        graphics.disableScissor()
        state.questRowZones = rowZones

        var pendingTooltip: UnlockTooltip? = null
        for (zone in rowZones) {
            if (!QuestBookUtil.isPointerInZone(mouseX, mouseY, zone)) continue
            // A partly visible row's zone can extend past the clip band, so hits outside it are
            // ignored; the first row hit sets the cursor and ends the loop.
            if (mouseY !in contentTop..contentBottom) continue
            graphics.requestCursor(CursorTypes.POINTING_HAND)
            if (chapter != null) {
                val available = QuestBookProgress.isAvailable(chapter, zone.quest)
                val completed = QuestBookProgress.isCompleted(zone.quest.id)
                if (!available && !completed) {
                    pendingTooltip = UnlockTooltip(chapter, zone.quest, mouseX, mouseY)
                }
            }
            break
        }

        return pendingTooltip
    }

    private fun renderQuestRow(
        graphics: GuiGraphicsExtractor,
        chapter: Chapter, quest: Quest, x: Int, y: Int, w: Int,
    ) {
        val completed = QuestBookProgress.isCompleted(quest.id)
        val claimed = QuestBookProgress.isClaimed(quest.id)
        val hasRewards = quest.rewards.isNotEmpty()
        val showClaimable = completed && hasRewards && !claimed
        val available = QuestBookProgress.isAvailable(chapter, quest)
        val isSelected = state.selectedQuest?.id == quest.id

        // Highlight is drawn before the text so the title stays on top; it reaches 2 px past each
        // side and 1 px above the row.
        if (isSelected) {
            RoundedRect.fillRounded(graphics, x - 2, y - 1, (w + 4), QuestBookTheme.ROW_HEIGHT, 1, QuestBookTheme.LIGHT_BACKGROUND_COLOR)
            RoundedRect.border(graphics, x - 2, y - 1, (w + 4), QuestBookTheme.ROW_HEIGHT, 1, QuestBookTheme.DARK_BACKGROUND_COLOR)
        }

        // Order sets priority: claimable beats completed beats locked, so a completed quest
        // without rewards gets the check mark and one with unclaimed rewards gets '!'.
        val titleColor = when {
            showClaimable -> -36864
            completed -> -13722050
            !available -> QuestBookTheme.DARK_BACKGROUND_COLOR
            else -> QuestBookTheme.TEXT_COLOR
        }
        val rowMark = when {
            showClaimable -> "!"
            completed -> "✔"
            !available -> "🔒"
            else -> ""
        }

        graphics.text(QuestBookTheme.questryFont, Component.translatable(quest.title), (x + 6), (y + 6), titleColor, false)
        graphics.text(QuestBookTheme.questryFont, rowMark, (x + w - 10), (y + 6), titleColor, false)

        val lineY = (y + QuestBookTheme.ROW_HEIGHT - 6)
        graphics.fill(x, lineY, x + w, lineY + 2, QuestBookTheme.BORDER_COLOR)
    }

    /**
     * Snapshot of the hovered locked quest, its chapter and the mouse position, taken during draw.
     */
    data class UnlockTooltip(
        val chapter: Chapter,
        val quest: Quest,
        val mouseX: Int,
        val mouseY: Int,
    )

    fun drawUnlockTooltip(graphics: GuiGraphicsExtractor, tooltip: UnlockTooltip) {
        /**
         * Required quests are looked up by local id within the same chapter only; ids not found
         * there are dropped, and with none left nothing is drawn.
         */
        val byLocalId = tooltip.chapter.quests.associateBy { it.localId }
        val requiredNames = tooltip.quest.requires.mapNotNull { byLocalId[it]?.title }
        if (requiredNames.isEmpty()) return

        val lines = listOf(Component.translatable("questry.quest.unlocked_after").string) +
            requiredNames.map { "- ${Component.translatable(it).string}" }

        val lineH = QuestBookTheme.questryFont.lineHeight + 1
        /**
         * Box is the widest line plus 8 px wide and lines times (lineHeight + 1) plus 8 tall: two
         * required quests with lineHeight 9 give 3 × 10 + 8 = 38; it sits 8 px right of and below
         * the mouse.
         */
        val textW = lines.maxOf { QuestBookTheme.questryFont.width(it) }
        val pad = 4
        val w = textW + pad * 2
        val h = lines.size * lineH + pad * 2
        val tx = tooltip.mouseX + 8
        val ty = tooltip.mouseY + 8

        TooltipRenderUtil.extractTooltipBackground(graphics, tx, ty, w, h, null)
        lines.forEachIndexed { index, line ->
            val y = ty + pad + index * lineH
            val color = if (index == 0) -22016 else -1
            graphics.text(QuestBookTheme.questryFont, Component.translatable(line), (tx + pad), (y), color, false)
        }
    }
}
