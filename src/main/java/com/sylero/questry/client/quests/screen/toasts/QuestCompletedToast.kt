/*
 * Shows a toast for a finished quest: the advancement toast background, a translated header, the
 * quest's title and an item icon. The toast manager calls update with how long the toast has been
 * fully shown. update stores SHOW or HIDE in visibility, and getWantedVisibility returns that
 * value. The icon stack is resolved once from the quest's icon id when the toast is built, then
 * reused on every frame.
 */
package com.sylero.questry.client.quests.screen.toasts

import com.sylero.questry.features.definition.Quest
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.components.toasts.Toast
import net.minecraft.client.gui.components.toasts.ToastManager
import net.minecraft.client.renderer.RenderPipelines
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

class QuestCompletedToast(private val quest: Quest) : Toast {
    override fun update(manager: ToastManager, fullyVisibleForMs: Long) {
        // The toast hides after being fully shown for DISPLAY_TIME: at 4999 ms it stays SHOW, and
        // from 5000 ms it is HIDE.
        visibility = if (fullyVisibleForMs >= DISPLAY_TIME) Toast.Visibility.HIDE else Toast.Visibility.SHOW
    }

    override fun getWantedVisibility(): Toast.Visibility {
        return visibility
    }

    override fun extractRenderState(graphics: GuiGraphicsExtractor, font: Font, fullyVisibleForMs: Long) {
        graphics.blitSprite(
            RenderPipelines.GUI_TEXTURED, BACKGROUND_SPRITE,
            0, 0, width(), height()
        )
        // Text starts at x 30, to the right of the icon drawn at (8, 8), and the title sits on a
        // second row at y 18.
        graphics.text(font, HEADER_TEXT, 30, 7, HEADER_COLOR, false)
        graphics.text(font, Component.literal(quest.title).visualOrderText, 30, 18, TITLE_COLOR, false)
        graphics.fakeItem(iconItem, 8, 8)
    }

    private var visibility: Toast.Visibility = Toast.Visibility.SHOW
    private val iconItem: ItemStack = resolveIcon(quest.icon)

    private fun resolveIcon(iconId: String?): ItemStack {
        // A missing or malformed icon id, or one that no item is registered under, falls back to a
        // book.
        val id = iconId?.let { Identifier.tryParse(it) } ?: return ItemStack(Items.BOOK)
        val item = BuiltInRegistries.ITEM.get(id).orElse(null)?.value()
        return if (item != null) ItemStack(item) else ItemStack(Items.BOOK)
    }

    companion object {
        /**
         * This is in milliseconds, the same unit as fullyVisibleForMs.
         */
        private const val DISPLAY_TIME = 5000L

        private val BACKGROUND_SPRITE: Identifier = Identifier.withDefaultNamespace("toast/advancement")

        private val HEADER_TEXT: MutableComponent = Component.translatable("questry.toast.quest_completed")

        private const val HEADER_COLOR = -256
        private const val TITLE_COLOR = -1
    }
}
