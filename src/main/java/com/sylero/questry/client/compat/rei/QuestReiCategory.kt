/*
 * Lays out one quest as a REI recipe panel: a grey questline and chapter breadcrumb, the quest
 * title, a "Requires:" label over the input slots, and a rewards label over the output slots.
 * setupDisplay adds widgets from top to bottom, and every y offset comes from the companion
 * constants so that row positions and the category height are derived from the same numbers. Input
 * and output slots each wrap into rows of MAX_COLUMNS. The rewards row moves down one slot height
 * for each extra row of inputs.
 */
package com.sylero.questry.client.compat.rei

import com.sylero.questry.client.compat.common.QuestCompatText
import me.shedaniel.math.Point
import me.shedaniel.math.Rectangle
import me.shedaniel.rei.api.client.gui.widgets.Widget
import me.shedaniel.rei.api.client.gui.widgets.Widgets
import me.shedaniel.rei.api.client.registry.display.DisplayCategory
import me.shedaniel.rei.api.common.category.CategoryIdentifier
import me.shedaniel.rei.api.common.entry.EntryStack
import me.shedaniel.rei.api.common.util.EntryStacks
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

class QuestReiCategory : DisplayCategory<QuestReiDisplay> {

    override fun getCategoryIdentifier(): CategoryIdentifier<QuestReiDisplay> = IDENTIFIER

    override fun getTitle(): Component = Component.translatable("questry.jei.category.quest")

    override fun getIcon(): EntryStack<ItemStack> = EntryStacks.of(ItemStack(Items.WRITTEN_BOOK))

    override fun getDisplayHeight(): Int = HEIGHT

    override fun setupDisplay(display: QuestReiDisplay, bounds: Rectangle): List<Widget> {
        val widgets = mutableListOf<Widget>()

        widgets += Widgets.createRecipeBase(bounds)

        val x = bounds.x
        val y = bounds.y
        val font = Minecraft.getInstance().font
        // Text is trimmed to the inner width. WIDTH is at least MIN_TITLE_WIDTH, so this is 140 -
        // 2*4 = 132 pixels.
        val maxWidth = WIDTH - PADDING * 2

        // Row 0: breadcrumb (questline › chapter) — with tooltip if trimmed
        val breadcrumbFull = "${display.questlineTitle} › ${display.chapterTitle}"
        val breadcrumbTrimmed = QuestCompatText.trimToWidth(font, breadcrumbFull, maxWidth)
        val breadcrumbLabel = Widgets.createLabel(
            Point(x + PADDING, y + PADDING),
            Component.literal(breadcrumbTrimmed)
        ).leftAligned().color(0xFF808080.toInt(), 0xFF808080.toInt()).noShadow()
        // The full text is attached as a tooltip only when trimming changed it, so text that fits
        // gets no hover tooltip.
        if (breadcrumbTrimmed != breadcrumbFull) {
            breadcrumbLabel.tooltip(Component.literal(breadcrumbFull))
        }
        widgets += breadcrumbLabel

        // Row 1: quest title — with tooltip if trimmed
        val titleFull = display.quest.title
        val titleTrimmed = QuestCompatText.trimToWidth(font, titleFull, maxWidth)
        val titleLabel = Widgets.createLabel(
            Point(x + PADDING, y + PADDING + BREADCRUMB_HEIGHT),
            Component.literal(titleTrimmed)
        ).leftAligned().color(0xFF404040.toInt(), 0xFF404040.toInt()).noShadow()
        if (titleTrimmed != titleFull) {
            titleLabel.tooltip(Component.literal(titleFull))
        }
        widgets += titleLabel

        // Row 2: "Requires:" label
        widgets += Widgets.createLabel(
            Point(x + PADDING, y + requiresRowY - LABEL_HEIGHT),
            Component.translatable("questry.info.requires")
        ).leftAligned().color(0xFF808080.toInt(), 0xFF808080.toInt()).noShadow()

        // Row 3: input slots
        if (display.inputEntries.isNotEmpty()) {
            // This loops over inputGroups but reads inputEntries at the same index. That works
            // because getInputEntries maps each group to exactly one ingredient, in order. For
            // example, index 7 falls in column 1 of the second row, 18 pixels below requiresRowY.
            display.entry.inputGroups.forEachIndexed { index, _ ->
                val col = index % MAX_COLUMNS
                val inputEntry = display.inputEntries[index]
                widgets += Widgets.createSlot(Point(x + PADDING + col * SLOT_SIZE, y + requiresRowY + index / MAX_COLUMNS * SLOT_SIZE))
                    .entries(inputEntry)
                    .markInput()
            }
        }

        // Row 4: "Rewards:" / "Choose one:" label, below every row of input slots
        val rewardsY = rewardsRowY + (display.entry.inputGroups.size - 1).coerceAtLeast(0) / MAX_COLUMNS * SLOT_SIZE
        // Any rewardType other than exactly "choice" uses the plain rewards label.
        val rewardsLabel = if (display.quest.rewardType == "choice") "questry.info.choose" else "questry.info.rewards"
        widgets += Widgets.createLabel(
            Point(x + PADDING, y + rewardsY - LABEL_HEIGHT),
            Component.translatable(rewardsLabel)
        ).leftAligned().color(0xFF808080.toInt(), 0xFF808080.toInt()).noShadow()

        // Row 5: output slots
        if (display.outputEntries.isNotEmpty()) {
            // Output slots use the same wrapping as the inputs, measured from rewardsY instead of
            // requiresRowY.
            display.outputEntries.forEachIndexed { index, outputEntry ->
                val col = index % MAX_COLUMNS
                widgets += Widgets.createSlot(Point(x + PADDING + col * SLOT_SIZE, y + rewardsY + index / MAX_COLUMNS * SLOT_SIZE))
                    .entries(outputEntry)
                    .markOutput()
            }
        }

        return widgets
    }

    companion object {
        const val PADDING = 4
        const val SLOT_SIZE = 18
        const val MAX_COLUMNS = 6
        const val LABEL_HEIGHT = 10    // y gap between a label row and its paired slot row
        const val BREADCRUMB_HEIGHT = 10
        const val TITLE_HEIGHT = 12

        // Derived row Y positions — keep widget placement and category height in sync
        val requiresRowY = PADDING + BREADCRUMB_HEIGHT + TITLE_HEIGHT + LABEL_HEIGHT  // 4+10+12+10 = 36
        val rewardsRowY = requiresRowY + SLOT_SIZE + LABEL_HEIGHT + 6                 // 36+18+10+6 = 70

        const val MIN_TITLE_WIDTH = 140          // minimum category width
        /**
         * 6*18 + 2*4 = 116 is less than 140, so WIDTH is 140. Inside setupDisplay it sets only the
         * text trim width, not the slot grid.
         */
        val WIDTH = maxOf(MAX_COLUMNS * SLOT_SIZE + PADDING * 2, MIN_TITLE_WIDTH)
        val HEIGHT = rewardsRowY + SLOT_SIZE + PADDING                                  // 70+18+4 = 92

        /**
         * QuestReiDisplay and the plugin's generator registration use this identifier, which ties
         * those displays to this category.
         */
        val IDENTIFIER: CategoryIdentifier<QuestReiDisplay> =
            CategoryIdentifier.of(Identifier.fromNamespaceAndPath("questry", "quest"))
    }
}
