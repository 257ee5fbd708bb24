/*
 * Draws a plain button with an empty label and paints a book item icon centred over it, for
 * opening the quest book from the inventory.
 */
package com.sylero.questry.client.quests.inventory

import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.components.Button
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

/**
 * Custom button used for opening the quest book from the inventory.
 */
class QuestBookButton (
    x: Int, y: Int,
    width: Int, height: Int,
    onPress: OnPress
) : Button.Plain(
    x, y, width, height,
    Component.literal(""),
    onPress,
    DEFAULT_NARRATION
) {


    /**
     * The icon stack is created once per button and reused on every draw.
     */
    private val icon = ItemStack(Items.BOOK)

    override fun extractContents(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        super.extractContents(graphics, mouseX, mouseY, partialTick)

        // Centring assumes a 16-pixel item icon: a 20-wide button gives an offset of (20 - 16) / 2
        // = 2.
        val iconX = x + (width - 16) / 2
        val iconY = y + (height - 16) / 2

        graphics.item(icon, iconX, iconY)
    }
}
