/*
 * Gathers helpers for the quest book screen: hit testing the pointer against rectangles recorded
 * in the book's state, placing the page arrows beside the chapter badge, detecting choice rewards
 * and playing the UI click sound. Each zone overload forwards its corners to the plain rectangle
 * check.
 */
package com.sylero.questry.client.quests.screen.logic

import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.client.quests.screen.data.QuestBookState
import com.sylero.questry.features.definition.Quest

import net.minecraft.client.Minecraft
import net.minecraft.client.resources.sounds.SimpleSoundInstance
import net.minecraft.sounds.SoundEvents

object QuestBookUtil {
    /**
     * Both edges count as inside, so a zone from 10 to 20 matches a pointer at 20; a zone whose
     * end is below its start matches nothing.
     */
    fun isPointerInZone(px: Int, py: Int, x0: Int, y0: Int, x1: Int, y1: Int): Boolean {
        return px in x0..x1 && py in y0..y1
    }

    fun isPointerInZone(px: Int, py: Int, zone: QuestBookState.TabArrowZone): Boolean {
        return isPointerInZone(px, py, zone.x0, zone.y0, zone.x1, zone.y1)
    }

    fun isPointerInZone(px: Int, py: Int, zone: QuestBookState.ArrowZone): Boolean {
        return isPointerInZone(px, py, zone.x0, zone.y0, zone.x1, zone.y1)
    }

    fun isPointerInZone(px: Int, py: Int, zone: QuestBookState.ManualCompleteButtonZone): Boolean {
        return isPointerInZone(px, py, zone.x0, zone.y0, zone.x1, zone.y1)
    }

    fun isPointerInZone(px: Int, py: Int, zone: QuestBookState.RewardIconZone): Boolean {
        return isPointerInZone(px, py, zone.x0, zone.y0, zone.x1, zone.y1)
    }

    fun isPointerInZone(px: Int, py: Int, zone: QuestBookState.ObjectiveHoverZone): Boolean {
        return isPointerInZone(px, py, zone.x0, zone.y0, zone.x1, zone.y1)
    }

    fun isPointerInZone(px: Int, py: Int, zone: QuestBookState.QuestRowZone): Boolean {
        return isPointerInZone(px, py, zone.x0, zone.y0, zone.x1, zone.y1)
    }

    fun isPointerInZone(px: Int, py: Int, zone: QuestBookState.RewardOptionZone): Boolean {
        return isPointerInZone(px, py, zone.x0, zone.y0, zone.x1, zone.y1)
    }

    fun isPointerInZone(px: Int, py: Int, zone: QuestBookState.ClaimButtonZone): Boolean {
        return isPointerInZone(px, py, zone.x0, zone.y0, zone.x1, zone.y1)
    }

    data class ArrowLayout(val prevX: Int, val nextX: Int, val y: Int)

    /**
     * Puts both arrows on the badge's row, centring the text line in the badge height and nudging
     * it down one pixel, e.g. a 14-pixel badge and 9-pixel line give an offset of 5 / 2 = 2, plus
     * 1.
     */
    fun computeArrowLayout(bookLeft: Int, bookTop: Int, pageWidth: Int): ArrowLayout {
        val indicatorH = QuestBookTheme.BADGE_HEIGHT
        val badgeY = bookTop + QuestBookTheme.BADGE_MARGIN
        val y = badgeY + (indicatorH - QuestBookTheme.questryFont.lineHeight) / 2 + 1

        /**
         * The previous arrow sits 6 pixels in from the page's left edge and the next arrow 12 in
         * from its right edge.
         */
        val prevX = bookLeft + 6
        val nextX = bookLeft + pageWidth - 12

        return ArrowLayout(prevX, nextX, y)
    }

    /**
     * Only the exact lowercase type string choice counts as a reward choice.
     */
    fun hasRewardChoice(quest: Quest): Boolean = quest.rewardType == "choice"

    fun playClickSound() {
        Minecraft.getInstance().soundManager.play(
            SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f)
        )
    }
}
