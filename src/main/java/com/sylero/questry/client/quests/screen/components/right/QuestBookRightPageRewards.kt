/*
 * Draws the rewards side of the quest book's right page for the selected quest: the header, a
 * content panel, a title, a grid of reward icons, and at the bottom either a claimed badge or a
 * Claim button. Rewards are first turned into display entries by rewardEntry, then laid out six
 * per row. Hovering an icon shows a one-line name tooltip. While drawing, it writes hit areas back
 * into the shared QuestBookState (rewardOptionZones for choice quests, claimButtonZone for the
 * button), so those areas always match the most recently drawn frame.
 */
package com.sylero.questry.client.quests.screen.components.right

import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.client.quests.screen.data.QuestBookState
import com.sylero.questry.client.quests.screen.logic.QuestBookProgress
import com.sylero.questry.client.quests.screen.logic.QuestBookUtil
import com.sylero.questry.client.utils.DisplayNameResolver
import com.sylero.questry.client.utils.RoundedRect
import com.sylero.questry.features.definition.Reward
import com.mojang.blaze3d.platform.cursor.CursorTypes
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

class QuestBookRightPageRewards(private val state: QuestBookState) {

    fun draw(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int) {
        val quest = state.selectedQuest ?: return
        // The right page starts one page width plus the gap past the book's left edge, inset by 4
        // pixels; rightW trims 4 pixels from each side.
        val rightX = state.bookLeft + state.pageWidth + QuestBookTheme.PAGE_GAP + 4
        val rightW = state.pageWidth - 4 * 2
        QuestBookRightHeader(state).drawRight(graphics)
        val pageTop = state.bookTop
        val pageBot = state.bookTop + QuestBookTheme.BOOK_HEIGHT
        val contentTop = pageTop + QuestBookTheme.HEADER_HEIGHT + 8
        // With BOOK_HEIGHT 180 and HEADER_HEIGHT 24, contentTop is bookTop + 32 and contentH is
        // 180 - 8 - 32 = 140.
        val contentH = pageBot - 8 - contentTop
        RoundedRect.fillRounded(graphics, rightX, contentTop, rightW, contentH, 1, QuestBookTheme.WHITE_BACKGROUND_COLOR)
        val titleKey = if (QuestBookUtil.hasRewardChoice(quest)) "questry.reward.choose_rewards" else "questry.reward.rewards"
        val title = Component.translatable(titleKey)
        graphics.text(QuestBookTheme.questryFont, title, rightX + 8, contentTop + 8, QuestBookTheme.TEXT_COLOR, false)
        // Resolve rewards
        val rewards = quest.rewards.mapNotNull { rewardEntry(it) }
        val completed = QuestBookProgress.isCompleted(quest.id)
        val claimed = QuestBookProgress.isClaimed(quest.id)
        val isChoice = QuestBookUtil.hasRewardChoice(quest)
        // Slot grid config
        val slotSize = 20
        val slotGap = 6
        val gridLeft = rightX + 8
        val gridTop = contentTop + 24
        val perRow = 6
        val zones = ArrayList<QuestBookState.RewardOptionZone>()
        var hoveredReward: QuestBookState.PopupEntry? = null
        // Slots step 26 pixels (20 slot + 6 gap); for example i = 7 gives row 1, col 1, so the
        // slot sits at gridLeft + 26, gridTop + 26.
        for (i in rewards.indices) {
            val row = i / perRow
            val col = i % perRow
            val sx = gridLeft + col * (slotSize + slotGap)
            val sy = gridTop + row * (slotSize + slotGap)

            val highlight = isChoice && state.selectedRewardIndex == i
            // The selection highlight is only drawn while the reward can still be claimed, so a
            // claimed or unfinished quest shows no selection.
            if (highlight && completed && !claimed) {
                RoundedRect.fillRounded(graphics, sx - 2, sy - 2, slotSize + 4, slotSize + 4, 1, QuestBookTheme.LIGHT_BACKGROUND_COLOR)
            }
            graphics.item(rewards[i].stack, sx + 2, sy + 2)
            graphics.itemDecorations(QuestBookTheme.questryFont, rewards[i].stack, sx + 2, sy + 2)
            // The bounds are inclusive, so the hit square is 21 pixels wide; if several checks
            // matched, the last one would set hoveredReward.
            val over = mouseX >= sx && mouseX <= sx + slotSize && mouseY >= sy && mouseY <= sy + slotSize
            if (over) {
                hoveredReward = rewards[i]
                if (isChoice && completed && !claimed) graphics.requestCursor(CursorTypes.POINTING_HAND)
            }
            // Zones are only collected for choice quests; the list is replaced on every draw, so
            // zones from an earlier quest are cleared.
            if (isChoice) zones += QuestBookState.RewardOptionZone(sx, sy, sx + slotSize, sy + slotSize, i)
        }
        state.rewardOptionZones = zones
        // Draw tooltip only for hovered reward entry
        hoveredReward?.let { drawItemTooltip(graphics, it, mouseX, mouseY) }
        // Once claimed, the badge replaces the button and claimButtonZone is cleared, so the old
        // button area no longer registers.
        if (claimed) {
            val badge = Component.translatable("questry.info.claimedCheck")
            val bw = QuestBookTheme.questryFont.width(badge)
            val bh = 18
            val bx = rightX + (rightW - bw) / 2
            val by = contentTop + contentH - bh - 8
            graphics.text(QuestBookTheme.questryFont, badge, bx, by + (bh - QuestBookTheme.questryFont.lineHeight) / 2 + 1, 0xFF2E9E3E.toInt(), false)
            state.claimButtonZone = null
        } else if (completed) {
            val label = "Claim"
            val bw = 100
            val bh = 18
            val bx = rightX + (rightW - bw) / 2
            val by = contentTop + contentH - bh - 8
            // Quests without a choice are always ready; choice quests need a selected index. The
            // hover shade and pointer only appear when ready.
            val ready = !isChoice || state.selectedRewardIndex != null
            val over = mouseX >= bx && mouseX <= bx + bw && mouseY >= by && mouseY <= by + bh
            val bg = if (ready) if (over) QuestBookTheme.DARK_BACKGROUND_COLOR else QuestBookTheme.LIGHT_BACKGROUND_COLOR else QuestBookTheme.LIGHT_BACKGROUND_COLOR
            RoundedRect.fillRounded(graphics, bx, by, bw, bh, 1, bg)
            RoundedRect.border(graphics, bx, by, bw, bh, 1, QuestBookTheme.BORDER_COLOR)
            val c = if (ready) QuestBookTheme.TEXT_COLOR else 0xFF999999.toInt()
            graphics.text(QuestBookTheme.questryFont, label, bx + (bw - QuestBookTheme.questryFont.width(label)) / 2, by + (bh - QuestBookTheme.questryFont.lineHeight) / 2 + 1, c, false)
            if (ready && over) graphics.requestCursor(CursorTypes.POINTING_HAND)
            // The zone is stored even when not ready and carries the quest, so click handling has
            // to check readiness itself.
            state.claimButtonZone = QuestBookState.ClaimButtonZone(bx, by, bx + bw, by + bh, quest)
        }
    }

    /**
     * Places a plain name tooltip 8 pixels right of and below the cursor, sized to the text plus 3
     * pixels of padding on each side; -1 is opaque white text.
     */
    private fun drawItemTooltip(graphics: GuiGraphicsExtractor, entry: QuestBookState.PopupEntry, mouseX: Int, mouseY: Int) {
        val pad = 3
        val tipX = mouseX + 8
        val tipY = mouseY + 8
        val tipW = QuestBookTheme.questryFont.width(entry.displayName) + pad * 2
        val tipH = QuestBookTheme.questryFont.lineHeight + pad * 2
        TooltipRenderUtil.extractTooltipBackground(graphics, tipX, tipY, tipW, tipH, null)
        graphics.text(QuestBookTheme.questryFont, entry.displayName, tipX + pad, tipY + pad, -1, false)
    }

    /**
     * Item rewards use the first stack resolved from the item id, rebuilt with the reward's count
     * and named by its hover name; experience is shown as an experience bottle stack with that
     * count.
     */
    private fun rewardEntry(reward: Reward): QuestBookState.PopupEntry? =
        when (reward.type) {
            "item" -> {
                val id = reward.item ?: ""
                val list = DisplayNameResolver.resolveAllItemStacks(id)
                if (list.isEmpty()) null else {
                    val s0 = list.first()
                    val s = ItemStack(s0.item, reward.count)
                    QuestBookState.PopupEntry(s, s.hoverName.string)
                }
            }
            "experience" -> {
                val s = ItemStack(Items.EXPERIENCE_BOTTLE, reward.count)
                QuestBookState.PopupEntry(s, Component.translatable("questry.reward.experience").string)
            }
            else -> null
        }
}
