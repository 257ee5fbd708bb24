/*
 * Adds a quest-book button to the player inventory screen. After init finishes, it reads the panel
 * geometry through the accessor, builds the button and registers it for input only. The button is
 * drawn separately by an injection into the background pass, not through the screen's normal
 * render list.
 */
package com.sylero.questry.client.mixins

import com.sylero.questry.client.quests.inventory.QuestBookButton
import com.sylero.questry.client.quests.screen.QuestBookScreen

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.InventoryScreen
import net.minecraft.network.chat.Component

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(InventoryScreen::class)
abstract class InventoryScreenQuestButtonMixin : Screen(Component.literal("")) {

    /**
     * Stays null until init runs, and is replaced each time init runs again.
     */
    private var questButton: QuestBookButton? = null

    @Inject(method = ["init"], at = [At("TAIL")])
    private fun onInit(ci: CallbackInfo) {
        val accessor = this as AbstractContainerScreenAccessor

        val left = accessor.questry_getLeftPos()
        val top = accessor.questry_getTopPos()
        val width = accessor.questry_getImageWidth()

        val size = 28
        val margin = 5

        // Place the button just above the top-right corner of the inventory panel
        val x = left + width - size - margin
        // For example, with left 100, width 176 and top 50, x is 100 + 176 - 28 - 5 = 243 and y is
        // 25, so the 28-pixel button overlaps the panel's top edge by 3 pixels.
        val y = top - size + 3

        questButton = QuestBookButton(x, y, size, size) {
            Minecraft.getInstance().setScreenAndShow(QuestBookScreen())
        }

        // addWidget only hooks the button into input and focus handling, so it is not drawn here;
        // drawing happens in afterOverlayBeforePanel.
        addWidget(questButton!!)
    }

    /**
     * Runs right after the superclass background call returns inside the inventory's own
     * background method, so the button is drawn as part of the background pass.
     */
    @Inject(
        method = ["extractBackground"],
        at = [At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screens/inventory/AbstractRecipeBookScreen;extractBackground(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIF)V",
            shift = At.Shift.AFTER
        )]
    )
    private fun afterOverlayBeforePanel(
        graphics: GuiGraphicsExtractor,
        mouseX: Int,
        mouseY: Int,
        partialTick: Float,
        ci: CallbackInfo
    ) {
        // The safe call skips drawing if init has not created the button yet.
        questButton?.extractRenderState(graphics, mouseX, mouseY, partialTick)
    }
}
