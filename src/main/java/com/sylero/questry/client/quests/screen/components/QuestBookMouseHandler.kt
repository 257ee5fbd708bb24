/*
 * Routes clicks and wheel input for the quest book by testing the pointer against hit zones stored
 * in QuestBookState. A click goes through the handlers in a fixed order, and the first one that
 * returns true ends the chain. A handler either changes state (tab page, chapter, selected quest,
 * claim mode, reward choice) or sends a claim or manual-complete payload to the server. A tab page
 * change also calls back to the screen so it can rebuild its widgets. Wheel input moves either the
 * description scroll target or the quest list scroll target, each clamped to its content.
 */
package com.sylero.questry.client.quests.screen.components

import com.sylero.questry.client.quests.screen.components.right.QuestBookRightPage
import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.client.quests.screen.data.QuestBookState
import com.sylero.questry.client.quests.screen.logic.QuestBookProgress
import com.sylero.questry.client.quests.screen.logic.QuestBookUtil
import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.network.ClaimRewardWithChoicesPayload
import com.sylero.questry.network.ClaimRewardsPayload
import com.sylero.questry.network.ManualCompleteQuestPayload
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.client.input.MouseButtonEvent

/**
 * Handles all mouse input for the quest book screen.
 *
 * Receives the click/scroll event and dispatches it to the right handler
 * based on what zone or region was hit. Has no rendering logic.
 *
 * [onTabPageChanged] callback is needed because switching tab pages
 * also requires the parent screen to rebuild its button widgets.
 */
class QuestBookMouseHandler(
    private val state: QuestBookState,
    private val layout: QuestBookLayout,
    private val onTabPageChanged: () -> Unit
) {

    // ---- Click dispatch ---------------------------------------------------

    fun handleMouseClicked(event: MouseButtonEvent) {
        // Coordinates are cut to whole pixels to match the integer zones.
        val mx = event.x().toInt()
        val my = event.y().toInt()

        // The order sets priority: where zones overlap, the earlier handler takes the click.
        if (tryClickTabArrows(mx, my)) return
        if (tryClickArrows(mx, my)) return
        if (tryClickQuestRow(mx, my)) return
        if (tryClickRewardIcon(mx, my)) return
        if (tryClickRewardOption(mx, my)) return
        if (tryClickClaimButton(mx, my)) return
        if (tryClickManualCompleteButton(mx, my)) return
    }

    // ---- Individual click handlers ----------------------------------------

    private fun tryClickTabArrows(mx: Int, my: Int): Boolean {
        for (zone in state.tabArrowZones) {
            if (!QuestBookUtil.isPointerInZone(mx, my, zone)) continue
            // A hit on an arrow that cannot move returns false at once, so later zones in the loop
            // are skipped but later handlers still test the point.
            if (zone.isNext && !state.canNavigateTabPageNext()) return false
            if (!zone.isNext && !state.canNavigateTabPagePrevious()) return false
            if (zone.isNext) state.navigateTabPageNext()
            else state.navigateTabPagePrevious()
            // Tab buttons depend on the tab page, so the screen must rebuild them after
            // navigation.
            onTabPageChanged()
            QuestBookUtil.playClickSound()
            return true
        }
        return false
    }

    private fun tryClickArrows(mx: Int, my: Int): Boolean {
        // Chapter arrows do nothing when no tab is selected.
        val tab = state.selectedTab ?: return false

        for (zone in state.arrowZones) {
            if (!QuestBookUtil.isPointerInZone(mx, my, zone)) continue
            if (zone.isNext && !state.canNavigateNext(tab)) return false
            if (!zone.isNext && !state.canNavigatePrevious(tab)) return false
            if (zone.isNext) state.navigateNext(tab)
            else state.navigatePrevious(tab)
            QuestBookUtil.playClickSound()
            return true
        }
        return false
    }

    private fun tryClickQuestRow(mx: Int, my: Int): Boolean {
        // Row clicks only count in the list area below the header, so a row zone that lies above
        // this band is ignored.
        val listTop    = state.bookTop + QuestBookTheme.HEADER_HEIGHT + 2
        val listBottom = state.bookTop + QuestBookTheme.BOOK_HEIGHT

        if (my !in listTop..listBottom) return false

        for (zone in state.questRowZones) {
            if (!QuestBookUtil.isPointerInZone(mx, my, zone)) continue
            // Resetting the description scroll makes a newly selected quest start at the top of
            // its text.
            state.selectedQuest = zone.quest
            state.resetDescriptionScroll()
            QuestBookUtil.playClickSound()
            return true
        }
        return false
    }

    private fun tryClickRewardIcon(mx: Int, my: Int): Boolean {
        val zone = state.rewardIconZone ?: return false
        if (!QuestBookUtil.isPointerInZone(mx, my, zone)) return false
        // Claim mode makes the screen draw the rewards view, provided a quest is selected.
        state.enterRewardClaimMode()
        QuestBookUtil.playClickSound()
        return true
    }

    private fun tryClickManualCompleteButton(mx: Int, my: Int): Boolean {
        val zone = state.manualCompleteButtonZone ?: return false
        if (!QuestBookUtil.isPointerInZone(mx, my, zone)) return false
        // Only the request is sent; local state is left unchanged.
        ClientPlayNetworking.send(ManualCompleteQuestPayload(zone.quest.id))
        QuestBookUtil.playClickSound()
        return true
    }

    // ---- Scroll dispatch --------------------------------------------------

    fun handleMouseScrolled(mouseX: Double, mouseY: Double, scrollX: Double, scrollY: Double): Boolean {
        // With pageWidth 180 the right content area is 172 wide and begins 4 pixels past the
        // divider.
        val rightX = state.bookLeft + state.pageWidth + QuestBookTheme.PAGE_GAP + 4
        val rightW = state.pageWidth - 8
        val contentTop    = state.bookTop + QuestBookTheme.HEADER_HEIGHT + 8
        val contentBottom = state.bookTop + QuestBookTheme.BOOK_HEIGHT - 8
        val contentH      = contentBottom - contentTop
        // The description takes the upper half of the content area; for example, 150 pixels of
        // content gives 75.
        val descriptionH  = contentH / 2
        val descTop       = contentTop

        val overDescription = mouseX >= rightX && mouseX <= rightX + rightW
            && mouseY >= descTop && mouseY <= descTop + descriptionH

        if (overDescription) {
            // With no quest selected, the selected tab's quest line description is the one being
            // scrolled.
            val description = state.selectedQuest?.description
                ?: state.selectedTab?.questLine?.description
            val maxOffset = QuestBookRightPage(state)
                .maxDescriptionScrollOffset(description, descriptionH, rightW)
            // Each wheel unit moves 24 pixels: a target of 10 with scrollY 1 becomes -14 and is
            // clamped to 0.
            state.descriptionScrollTarget =
                (state.descriptionScrollTarget - (scrollY * 24).toInt()).coerceIn(0, maxOffset)
            return true
        }

        // Outside the description, the wheel scrolls the quest list, and it returns false when no
        // tab or chapter is shown.
        val tab     = state.selectedTab ?: return false
        val chapter = state.displayedChapter(tab) ?: return false
        val maxOffset = maxScrollOffset(chapter)
        state.scrollTarget = (state.scrollTarget - (scrollY * 24).toInt()).coerceIn(0, maxOffset)
        return true
    }

    private fun maxScrollOffset(chapter: Chapter): Int {
        val contentH  = layout.contentHeight(chapter)
        // The visible list height is fixed at 156, so content 300 tall allows an offset of 144,
        // and shorter content allows 0.
        val visibleH  = 156
        return (contentH - visibleH).coerceAtLeast(0)
    }

    private fun tryClickRewardOption(mx: Int, my: Int): Boolean {
        // Reward options can be picked only in claim mode, for a quest that is completed and not
        // yet claimed.
        if (!state.rewardClaimModeActive) return false
        val quest     = state.selectedQuest ?: return false
        val completed = QuestBookProgress.isCompleted(quest.id)
        val claimed   = QuestBookProgress.isClaimed(quest.id)
        if (!completed || claimed) return false

        for (zone in state.rewardOptionZones) {
            if (!QuestBookUtil.isPointerInZone(mx, my, zone)) continue
            state.selectedRewardIndex = zone.index
            QuestBookUtil.playClickSound()
            return true
        }
        return false
    }

    private fun tryClickClaimButton(mx: Int, my: Int): Boolean {
        val zone = state.claimButtonZone ?: return false
        if (!QuestBookUtil.isPointerInZone(mx, my, zone)) return false

        val quest     = zone.quest
        val hasChoice = QuestBookUtil.hasRewardChoice(quest)

        if (hasChoice) {
            // When the quest has reward choices and none is picked, the click is consumed, nothing
            // is sent and claim mode stays on.
            val selectedIndex = state.selectedRewardIndex ?: return true
            ClientPlayNetworking.send(ClaimRewardWithChoicesPayload(quest.id, selectedIndex))
        } else {
            ClientPlayNetworking.send(ClaimRewardsPayload(quest.id))
        }

        // Claim mode ends as soon as the payload is sent, without waiting for any server reply.
        state.exitRewardClaimMode()
        QuestBookUtil.playClickSound()
        return true
    }
}
