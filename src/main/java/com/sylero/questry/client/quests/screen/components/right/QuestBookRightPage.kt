/*
 * Renders the quest book's right page for the selected quest. When no quest is selected, it falls
 * back to the selected tab's quest line title and description. The content area is split into a
 * description box on the top half, a divider, and an objectives section below it. Each draw call
 * rebuilds the reward icon, manual-complete button and objective hover zones, so whatever reads
 * them in QuestBookState sees the latest frame's bounds. Description scrolling reads
 * state.descriptionScrollOffset, whose upper limit comes from maxDescriptionScrollOffset. Item
 * popups are drawn after the objectives so they sit on top.
 */
package com.sylero.questry.client.quests.screen.components.right

import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.client.quests.screen.data.QuestBookState
import com.sylero.questry.client.quests.screen.logic.ClientTaskProgress
import com.sylero.questry.client.quests.screen.logic.QuestBookProgress
import com.sylero.questry.client.quests.screen.logic.QuestBookTaskLabels
import com.sylero.questry.client.quests.screen.logic.QuestBookUtil
import com.sylero.questry.client.utils.DisplayNameResolver
import com.sylero.questry.client.utils.RoundedRect
import com.sylero.questry.features.definition.Quest
import com.mojang.blaze3d.platform.cursor.CursorTypes

import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

class QuestBookRightPage(private val state: QuestBookState) {

    fun draw(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int) {
        val quest = state.selectedQuest
        // The page is inset 4 pixels from its left edge and narrowed by 8, giving 4-pixel margins
        // on both sides.
        val rightX = state.bookLeft + state.pageWidth + QuestBookTheme.PAGE_GAP + 4
        val rightWidth = state.pageWidth - 8

        val header = QuestBookRightHeader(state)
        val title = quest?.title ?: state.selectedTab?.questLine?.title ?: ""
        header.drawRight(graphics, title)

        // Cleared each frame so that no quest, or a quest without rewards, leaves no stale
        // clickable reward zone; drawRewardIcon sets it again.
        state.rewardIconZone = null
        if (quest != null && quest.rewards.isNotEmpty()) {
            drawRewardIcon(graphics, quest, rightX, rightWidth)
        }

        val contentTop = state.bookTop + QuestBookTheme.HEADER_HEIGHT + 8
        val contentBottom = state.bookTop + QuestBookTheme.BOOK_HEIGHT - 8

        val availableHeight = contentBottom - contentTop
        RoundedRect.fillRounded(graphics, rightX, contentTop, rightWidth, availableHeight, 1, QuestBookTheme.WHITE_BACKGROUND_COLOR)

        val desc = quest?.description ?: state.selectedTab?.questLine?.description
        // The description takes the top half. For example, an availableHeight of 150 gives
        // descHeight 75, the divider at contentTop+79, objectives at contentTop+85, and objHeight
        // 65.
        val descHeight = availableHeight / 2

        drawDescriptionBox(graphics, rightX, contentTop, rightWidth, descHeight, desc)

        val divY = contentTop + descHeight + 4
        // The divider is two pixels tall, centred on divY, and inset 4 pixels from each side of
        // the page.
        graphics.fill(rightX + 4, divY - 1, rightX + rightWidth - 4, divY + 1, QuestBookTheme.LIGHT_BACKGROUND_COLOR)

        val objTop = divY + 6
        val objHeight = contentBottom - objTop

        if (quest != null) {
            // Filled by drawObjectives with one zone per task name that resolves to items, and
            // used only for this frame's popup check.
            val zones = mutableListOf<QuestBookState.ObjectiveHoverZone>()
            drawObjectivesSection(graphics, rightX, objTop, rightWidth, objHeight, quest, mouseX, mouseY, zones)

            // Draw item-grid popup on top if hovering any icon
            for (zone in zones) {
                // Only the first zone under the pointer shows a popup; the break keeps overlapping
                // zones from stacking popups.
                if (QuestBookUtil.isPointerInZone(mouseX, mouseY, zone)) {
                    drawItemGridPopup(graphics, zone.entries, mouseX, mouseY)
                    break
                }
            }
        }

        // Show hand cursor when hovering the reward icon
        val rewardZone = state.rewardIconZone
        // Reads the zone set earlier in this same call, so the cursor change matches the icon just
        // drawn.
        val isHoverReward = rewardZone != null &&
                QuestBookUtil.isPointerInZone(mouseX, mouseY, rewardZone)
        if (isHoverReward) {
            graphics.requestCursor(CursorTypes.POINTING_HAND)
        }
    }

    /**
     * The scissor clips the word-wrapped text to the box, and the scroll offset moves it upward.
     * Disabling the scissor afterwards keeps it from clipping the rest of the page.
     */
    private fun drawDescriptionBox(graphics: GuiGraphicsExtractor, x: Int, y: Int, width: Int, height: Int, description: String?) {
        if (description == null) return
        val pad = 6
        val component = Component.translatable(description)
        val textWidth = width - pad * 2
        graphics.enableScissor(x, y, x + width, y + height)
        val textY = y + pad - state.descriptionScrollOffset
        graphics.textWithWordWrap(QuestBookTheme.questryFont, component, x + pad, textY, textWidth,
            QuestBookTheme.TEXT_COLOR, false)
        graphics.disableScissor()
    }

    /**
     * Wraps with the same padded width as drawDescriptionBox, so the measured height matches the
     * drawn lines when the same width is passed.
     */
    fun descriptionContentHeight(description: String?, width: Int): Int {
        if (description == null) return 0
        val pad = 6
        val textWidth = width - pad * 2
        val lines = QuestBookTheme.questryFont.split(Component.translatable(description), textWidth)
        return lines.size * QuestBookTheme.questryFont.lineHeight
    }

    /**
     * Adds padding top and bottom before comparing with the box. For example, content 90 with box
     * 75 allows 90+12-75=27; text that fits gives 0.
     */
    fun maxDescriptionScrollOffset(description: String?, boxHeight: Int, width: Int): Int {
        val pad = 6
        val contentHeight = descriptionContentHeight(description, width) + pad * 2
        return (contentHeight - boxHeight).coerceAtLeast(0)
    }

    /**
     * Every branch that does not draw the button clears its zone, so a button from a previously
     * shown quest cannot stay clickable.
     */
    private fun drawObjectivesSection(graphics: GuiGraphicsExtractor, x: Int, y: Int, width: Int, height: Int, quest: Quest, mouseX: Int, mouseY: Int, hoverZones: MutableList<QuestBookState.ObjectiveHoverZone>) {
        val isCompleted = QuestBookProgress.isCompleted(quest.id)
        val hasNoTasks = quest.tasks.isEmpty()

        // Hide manual complete button if quest has tasks, show it if no tasks and not completed
        // Hide all if already completed
        if (isCompleted) {
            state.manualCompleteButtonZone = null
            graphics.text(QuestBookTheme.questryFont, Component.translatable("questry.info.completedCheck"), x + 4, y + 4, 0xFF2E9E3E.toInt(), false)
        } else if (!hasNoTasks) {
            // Has tasks - show objectives list
            state.manualCompleteButtonZone = null
            drawObjectives(graphics, x, y, width, height, quest, hoverZones)
        } else {
            // No tasks and not completed - show manual complete button
            state.manualCompleteButtonZone = drawManualCompleteButton(graphics, x, y, width, quest, mouseX, mouseY)
        }
    }

    /**
     * Rows are the font line height plus 2 pixels. Tasks that would overflow the section bottom
     * are not drawn.
     */
    private fun drawObjectives(graphics: GuiGraphicsExtractor, x: Int, y: Int, width: Int, height: Int, quest: Quest, hoverZones: MutableList<QuestBookState.ObjectiveHoverZone>) {
        var currentY = y
        val lineHeight = QuestBookTheme.questryFont.lineHeight + 2
        val questCompleted = QuestBookProgress.isCompleted(quest.id)

        for (task in quest.tasks) {
            // If lineHeight were 11 with height 65, rows start at offsets 0, 11, 22, 33 and 44;
            // the next row would end at 66, past 65, so it stops at five rows.
            if (currentY + lineHeight > y + height) break

            val isEnterTask = task.type == "enter_structure" || task.type == "enter_poi"
            // A completed quest shows the full count whatever progress is stored, and missing
            // progress counts as 0.
            val current = if (questCompleted) task.count else (ClientTaskProgress.currentCount(quest, task) ?: 0)
            val target = task.count
            val done = current >= target
            val prefix = if (done) "✔ " else "• "
            // Takes the first non-null target field in this fixed order.
            val rawName = task.item ?: task.entity ?: task.biome ?: task.structure ?: task.poi ?: task.dimension ?: ""
            val displayName = DisplayNameResolver.displayName(task, rawName)
            // Enter tasks show no count. Others clamp the current value, so progress 12 of 10
            // shows as (10/10).
            val countStr = if (isEnterTask) "" else " (${current.coerceAtMost(target)}/$target)"
            // Clean action label color (green if done, dark gray otherwise)
            val actionColor = if (done) 0xFF2E9E3E.toInt() else 0xFF444444.toInt()
            // Item name uses one canonical color
            val nameColor = 0xFF7A5C99.toInt()
            var cx = x + 4
            graphics.text(QuestBookTheme.questryFont, Component.literal(prefix).append(Component.translatable(QuestBookTaskLabels.actionLabel(task.type))), cx, currentY, actionColor, false)
            // Moves x past the prefix and action label so the name follows directly. The measured
            // component must match the drawn one.
            cx += QuestBookTheme.questryFont.width(Component.literal(prefix).append(Component.translatable(QuestBookTaskLabels.actionLabel(task.type))))
            // The hover zone spans only the name text, from nameX to nameX + nameW.
            val nameX = cx
            graphics.text(QuestBookTheme.questryFont, displayName, cx, currentY, nameColor, false)
            val nameW = QuestBookTheme.questryFont.width(displayName)
            cx += nameW
            graphics.text(QuestBookTheme.questryFont, countStr, cx, currentY, actionColor, false)

            // Register hover zone for item icons
            val entries = when (task.type) {
                "kill_entity" -> {
                    // A kill task gives one spawn-egg entry only when both the entity type and its
                    // egg resolve; otherwise it gives no entries.
                    DisplayNameResolver.resolveEntityType(rawName)?.let { et ->
                        DisplayNameResolver.resolveSpawnEgg(et)?.let { egg ->
                            listOf(QuestBookState.PopupEntry(egg, et.description.string))
                        }
                    } ?: emptyList()
                }
                else -> DisplayNameResolver.resolveAllItemStacks(rawName).map { QuestBookState.PopupEntry(it, it.hoverName.string) }
            }
            // A name that resolves to nothing gets no zone, so hovering it shows no popup.
            if (entries.isNotEmpty()) {
                hoverZones.add(QuestBookState.ObjectiveHoverZone(nameX, currentY, nameX + nameW, currentY + QuestBookTheme.questryFont.lineHeight, entries))
            }
            currentY += lineHeight
        }
    }

    /**
     * The hover test includes all four edges, matching the returned zone's bounds, which the
     * caller stores as manualCompleteButtonZone.
     */
    private fun drawManualCompleteButton(graphics: GuiGraphicsExtractor, x: Int, y: Int, width: Int, quest: Quest, mouseX: Int, mouseY: Int): QuestBookState.ManualCompleteButtonZone {
        val buttonWidth = 100
        val buttonHeight = 16
        // Centres the 100-pixel button. For example, a width of 140 puts it at x+20.
        val buttonX = x + (width - buttonWidth) / 2
        val buttonY = y + 4

        val isHover = mouseX >= buttonX && mouseX <= buttonX + buttonWidth && mouseY >= buttonY && mouseY <= buttonY + buttonHeight
        val bgColor = if (isHover) QuestBookTheme.LIGHT_BACKGROUND_COLOR else QuestBookTheme.WHITE_BACKGROUND_COLOR

        RoundedRect.fillRounded(graphics, buttonX, buttonY, buttonWidth, buttonHeight, 1, bgColor)
        RoundedRect.border(graphics, buttonX, buttonY, buttonWidth, buttonHeight, 1, QuestBookTheme.BORDER_COLOR)

        val text = Component.translatable("questry.button.complete")
        val textWidth = QuestBookTheme.questryFont.width(text)
        val textX = buttonX + (buttonWidth - textWidth) / 2
        val textY = buttonY + (buttonHeight - QuestBookTheme.questryFont.lineHeight) / 2 + 1
        graphics.text(QuestBookTheme.questryFont, text, textX, textY, QuestBookTheme.TEXT_COLOR, false)

        if (isHover) graphics.requestCursor(CursorTypes.POINTING_HAND)

        return QuestBookState.ManualCompleteButtonZone(buttonX, buttonY, buttonX + buttonWidth, buttonY + buttonHeight, quest = quest)
    }

    /**
     * The popup opens 8 pixels below and right of the cursor. A single entry shows its icon and
     * name; several show a grid of icons only.
     */
    private fun drawItemGridPopup(graphics: GuiGraphicsExtractor, entries: List<QuestBookState.PopupEntry>, mouseX: Int, mouseY: Int) {
        val popupX = mouseX + 8
        val popupY = mouseY + 8
        val pad = 3
        val gap = 6
        val itemSize = 16
        val spacing = 2

        if (entries.size == 1) {
            val e = entries[0]
            val nameWidth = QuestBookTheme.questryFont.width(e.displayName)
            val totalW = pad + itemSize + gap + nameWidth + pad
            val totalH = pad + itemSize + pad
            TooltipRenderUtil.extractTooltipBackground(graphics, popupX, popupY, totalW, totalH, null)
            val iconX = popupX + pad
            val iconY = popupY + pad
            graphics.item(e.stack, iconX, iconY)
            graphics.itemDecorations(QuestBookTheme.questryFont, e.stack, iconX, iconY)
            val textX = iconX + itemSize + gap
            // Centres the name against the padded icon height, shifted down 2 pixels.
            val textY = popupY + (totalH - QuestBookTheme.questryFont.lineHeight) / 2 + 2
            graphics.text(QuestBookTheme.questryFont, e.displayName, textX, textY, 0xFFFFFFFF.toInt(), false)
            return
        }

        val maxPerRow = 8
        val count = entries.size
        val cols = minOf(count, maxPerRow)
        // Ceiling division. For example, 10 entries give 8 columns and 2 rows, so totalW =
        // 8*18-2+6 = 148 and totalH = 2*18-2+6 = 40.
        val rows = (count + cols - 1) / cols
        val cellStep = itemSize + spacing
        val totalW = cols * cellStep - spacing + pad * 2
        val totalH = rows * cellStep - spacing + pad * 2
        TooltipRenderUtil.extractTooltipBackground(graphics, popupX, popupY, totalW, totalH, null)
        for ((i, e) in entries.withIndex()) {
            val col = i % cols
            val row = i / cols
            val iconX = popupX + pad + col * cellStep
            val iconY = popupY + pad + row * cellStep
            graphics.item(e.stack, iconX, iconY)
            graphics.itemDecorations(QuestBookTheme.questryFont, e.stack, iconX, iconY)
        }
    }

    /**
     * Places the icon at the top-right of the page, 2 pixels from the edge. An ender chest marks a
     * quest with a reward choice, and a plain chest marks any other quest.
     */
    private fun drawRewardIcon(graphics: GuiGraphicsExtractor, quest: Quest, rightX: Int, rightWidth: Int) {
        val iconSize = 16
        val iconX = rightX + rightWidth - iconSize - 2
        val iconY = state.bookTop + 6

        val isCompleted = QuestBookProgress.isCompleted(quest.id)
        val isClaimed = QuestBookProgress.isClaimed(quest.id)

        val stack = if (QuestBookUtil.hasRewardChoice(quest)) ItemStack(Items.ENDER_CHEST) else ItemStack(Items.CHEST)
        graphics.item(stack, iconX, iconY)

        // Claimed takes precedence over completed, so a claimed quest shows the check rather than
        // the exclamation; an incomplete quest shows no badge.
        if (isClaimed) {
            drawCheckBadge(graphics, iconX + iconSize - 6, iconY - 4)
        } else if (isCompleted) {
            drawExclamationBadge(graphics, iconX + iconSize - 6, iconY - 4)
        }

        // The zone carries the quest, so whoever reads it knows whose rewards the icon stands for.
        state.rewardIconZone = QuestBookState.RewardIconZone(iconX, iconY, iconX + iconSize, iconY + iconSize, quest = quest)
    }

    private fun drawExclamationBadge(graphics: GuiGraphicsExtractor, x: Int, y: Int) {
        // With the badge origin at iconY-4, y+12 puts the glyph's top 8 pixels below the icon's
        // top.
        graphics.text(QuestBookTheme.questryFont, "!", x + 3, y + 12, 0xFFFF7000.toInt())
    }

    private fun drawCheckBadge(graphics: GuiGraphicsExtractor, x: Int, y: Int) {
        graphics.text(QuestBookTheme.questryFont, "✔", x, y + 12, 0xFF2E9E3E.toInt())
    }
}
