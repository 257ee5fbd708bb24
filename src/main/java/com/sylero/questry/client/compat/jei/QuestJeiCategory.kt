/*
 * Lays out and draws one quest as a JEI recipe. setRecipe puts required item groups in an input
 * grid and reward groups in an output grid. draw paints the breadcrumb, the title and the row
 * labels around those grids. getTooltip shows the full breadcrumb or title when the mouse is over
 * a row that was trimmed. All three use the fixed geometry in the companion object, and setRecipe
 * and draw both take the rewards row from rewardsRowY(recipe), so the labels stay lined up with
 * the slots.
 */
package com.sylero.questry.client.compat.jei

import com.sylero.questry.client.compat.common.QuestCompatEntry
import com.sylero.questry.client.compat.common.QuestCompatText
import com.sylero.questry.client.quests.screen.logic.QuestBookTaskLabels
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder
import mezz.jei.api.gui.builder.ITooltipBuilder
import mezz.jei.api.gui.drawable.IDrawable
import mezz.jei.api.gui.ingredient.IRecipeSlotsView
import mezz.jei.api.helpers.IGuiHelper
import mezz.jei.api.recipe.IFocusGroup
import mezz.jei.api.recipe.RecipeIngredientRole
import mezz.jei.api.recipe.category.IRecipeCategory
import mezz.jei.api.recipe.types.IRecipeType
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

class QuestJeiCategory(guiHelper: IGuiHelper) : IRecipeCategory<QuestCompatEntry> {
    companion object {
        /**
         * QuestryJeiPlugin and QuestryJeiRuntime also use this type, to register the category and
         * to add or hide entries under it.
         */
        val RECIPE_TYPE: IRecipeType<QuestCompatEntry> =
            IRecipeType.create(
                Identifier.fromNamespaceAndPath("questry", "quest"),
                QuestCompatEntry::class.java,
            )

        const val PADDING = 4
        const val SLOT_SIZE = 18
        const val MAX_COLUMNS = 8
        const val LABEL_HEIGHT = 10
        const val BREADCRUMB_HEIGHT = 10
        const val TITLE_HEIGHT = 12
        const val MIN_TITLE_WIDTH = 160

        /**
         * Required slots start at y 36, which leaves room above them for the breadcrumb, the title
         * and the requires label.
         */
        val requiresRowY = 36
        /**
         * Works out to 36 + 18 + 10 + 6 = 70: one slot row, then room for the rewards label, then
         * a small gap.
         */
        val rewardsRowY = requiresRowY + SLOT_SIZE + LABEL_HEIGHT + 6

        /**
         * 4 * 2 + 8 * 18 = 152 is below the 160 minimum, so the category is 160 wide.
         */
        val WIDTH = maxOf(PADDING * 2 + MAX_COLUMNS * SLOT_SIZE, MIN_TITLE_WIDTH)
        /**
         * Fixed at 70 + 18 + 4 = 92, which is enough for one required row and one reward row.
         */
        val HEIGHT = rewardsRowY + SLOT_SIZE + PADDING

        /** The rewards row, below every row of required slots. */
        fun rewardsRowY(recipe: QuestCompatEntry): Int =
            rewardsRowY + (recipe.inputGroups.size - 1).coerceAtLeast(0) / MAX_COLUMNS * SLOT_SIZE
    }

    private val icon: IDrawable = guiHelper.createDrawableItemStack(ItemStack(Items.WRITTEN_BOOK))

    override fun getRecipeType(): IRecipeType<QuestCompatEntry> = RECIPE_TYPE

    override fun getTitle(): Component = Component.translatable("questry.jei.category.quest")

    override fun getWidth(): Int = WIDTH

    override fun getHeight(): Int = HEIGHT

    override fun getIcon(): IDrawable = icon

    override fun setRecipe(
        builder: IRecipeLayoutBuilder,
        recipe: QuestCompatEntry,
        focuses: IFocusGroup,
    ) {
        // Slots wrap to a new row every MAX_COLUMNS; the rewards move down past the extra required
        // rows.
        val rewardsY = rewardsRowY(recipe)
        // With 9 groups, group 8 wraps to column 0 of the second row, at x 4 and y 36 + 18 = 54,
        // and rewardsRowY returns 70 + 18 = 88.
        recipe.inputGroups.forEachIndexed { i, group ->
            val col = i % MAX_COLUMNS
            // The label is worked out once per group, outside the callback, so the callback only
            // captures the finished text.
            val actionLabel = QuestBookTaskLabels.actionLabel(group.taskType).trim()
            builder
                .addSlot(RecipeIngredientRole.INPUT, PADDING + col * SLOT_SIZE, requiresRowY + i / MAX_COLUMNS * SLOT_SIZE)
                .addItemStacks(group.stacks)
                .addRichTooltipCallback { _, tooltip ->
                    tooltip.add(
                        Component.literal(actionLabel).withStyle {
                            // An RGB grey for the task action line added to this slot's tooltip.
                            it.withColor(0x808080)
                        },
                    )
                }
        }

        // Reward groups wrap by column in the same way, but they start at rewardsY rather than at
        // the fixed required row.
        recipe.outputGroups.forEachIndexed { i, stacks ->
            val col = i % MAX_COLUMNS
            builder
                .addSlot(RecipeIngredientRole.OUTPUT, PADDING + col * SLOT_SIZE, rewardsY + i / MAX_COLUMNS * SLOT_SIZE)
                .addItemStacks(stacks)
        }
    }

    override fun draw(
        recipe: QuestCompatEntry,
        recipeSlotsView: IRecipeSlotsView,
        guiGraphics: GuiGraphicsExtractor,
        mouseX: Double,
        mouseY: Double,
    ) {
        val font = Minecraft.getInstance().font
        // 160 - 8 = 152 pixels. Both text rows are trimmed to this width, and getTooltip uses the
        // same value to decide whether a row was trimmed.
        val maxWidth = WIDTH - PADDING * 2

        val breadcrumb =
            "${recipe.questlineTitle} › ${recipe.chapterTitle}"
        // The breadcrumb starts at (4, 4). In 0xFF808080 the alpha is in the top byte, so the grey
        // is drawn fully opaque.
        guiGraphics.text(font, QuestCompatText.trimToWidth(font, breadcrumb, maxWidth), PADDING, PADDING, 0xFF808080.toInt(), false)

        val title = QuestCompatText.trimToWidth(font, recipe.quest.title, maxWidth)
        // The title goes directly under the breadcrumb, at y 4 + 10 = 14.
        guiGraphics.text(font, title, PADDING, PADDING + BREADCRUMB_HEIGHT, 0xFF404040.toInt(), false)

        guiGraphics.text(
            font,
            Component.translatable("questry.info.requires"),
            PADDING,
            requiresRowY - LABEL_HEIGHT,
            0xFF808080.toInt(),
            false,
        )

        // Only the exact string "choice" selects the choose label; every other reward type gets
        // the rewards label.
        val rewardsLabel =
            if (recipe.quest.rewardType == "choice") {
                "questry.info.choose"
            } else {
                "questry.info.rewards"
            }
        // Uses the same rewardsRowY(recipe) as setRecipe, so this label stays 10 pixels above the
        // reward slots when the required rows wrap.
        guiGraphics.text(
            font,
            Component.translatable(rewardsLabel),
            PADDING,
            rewardsRowY(recipe) - LABEL_HEIGHT,
            0xFF808080.toInt(),
            false,
        )
    }

    override fun getTooltip(
        tooltip: ITooltipBuilder,
        recipe: QuestCompatEntry,
        recipeSlotsView: IRecipeSlotsView,
        mouseX: Double,
        mouseY: Double,
    ) {
        val font = Minecraft.getInstance().font
        val maxWidth = WIDTH - PADDING * 2
        val titleY = PADDING + BREADCRUMB_HEIGHT
        // The title row covers y 14 up to 26 and x 4 up to 156.
        val overTitleRow =
            mouseY >= titleY &&
                mouseY < titleY + TITLE_HEIGHT &&
                mouseX >= PADDING &&
                mouseX < (WIDTH - PADDING)
        // The full title is shown only when it is wider than 152 and so was trimmed. Returning
        // here means the breadcrumb check cannot add a second line.
        if (overTitleRow && font.width(recipe.quest.title) > maxWidth) {
            tooltip.add(Component.literal(recipe.quest.title))
            return
        }

        val breadcrumbFull =
            "${recipe.questlineTitle} › ${recipe.chapterTitle}"
        val overBreadcrumbRow =
            mouseY >= PADDING &&
                mouseY < PADDING + BREADCRUMB_HEIGHT &&
                mouseX >= PADDING &&
                mouseX < (WIDTH - PADDING)
        // Same rule for the breadcrumb row, which covers y 4 up to 14. The text is rebuilt with
        // the same separator as in draw, so the measured width matches what was trimmed.
        if (overBreadcrumbRow && font.width(breadcrumbFull) > maxWidth) {
            tooltip.add(Component.literal(breadcrumbFull))
        }
    }
}
