/*
 * Toast for a completed chapter. It draws the advancement toast background, a translated header,
 * the chapter title and a chest icon, and plays the challenge-complete sound. The toast manager
 * calls update with how long the toast has been fully visible. update switches the wanted
 * visibility to HIDE after five seconds, and getWantedVisibility reports that value back to the
 * manager.
 */
package com.sylero.questry.client.network

import com.sylero.questry.features.definition.Chapter

import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.components.toasts.Toast
import net.minecraft.client.gui.components.toasts.ToastManager
import net.minecraft.client.renderer.RenderPipelines
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

class ChapterCompletedToast(private val chapter: Chapter) : Toast {

    /**
     * Starts as SHOW so the toast appears at once; only update changes it.
     */
    private var wantedVisibility: Toast.Visibility = Toast.Visibility.SHOW

    companion object {
        /**
         * Milliseconds, compared against fullyVisibleForMs.
         */
        private const val DISPLAY_TIME: Long = 5_000L

        private val BACKGROUND_SPRITE =
            Identifier.withDefaultNamespace("toast/advancement")

        private val HEADER_TEXT = Component.translatable("questry.toast.chapter_completed")
        /**
         * As a signed ARGB int, -256 is 0xFFFFFF00, which is opaque yellow.
         */
        private const val HEADER_COLOR = -256
    }

    override fun getWantedVisibility(): Toast.Visibility = wantedVisibility

    /**
     * For example, 4999 ms keeps the toast shown, while 5000 ms or more asks the manager to hide
     * it.
     */
    override fun update(manager: ToastManager, fullyVisibleForMs: Long) {
        wantedVisibility =
            if (fullyVisibleForMs >= DISPLAY_TIME) {
                Toast.Visibility.HIDE
            } else {
                Toast.Visibility.SHOW
            }
    }

    /**
     * Coordinates are relative to the toast's origin, and the background is stretched to the
     * toast's own width and height.
     */
    override fun extractRenderState(graphics: GuiGraphicsExtractor, font: Font, fullyVisibleForMs: Long) {
        graphics.blitSprite(
            RenderPipelines.GUI_TEXTURED,
            BACKGROUND_SPRITE,
            0, 0,
            width(), height()
        )

        // Text starts at x 30 so it clears the 16-pixel icon drawn at 8,8; the header sits at y 7.
        graphics.text(
            font,
            HEADER_TEXT,
            30, 7,
            HEADER_COLOR,
            false
        )

        // The title is a literal string and is not translated. It is drawn in white (-1 is
        // 0xFFFFFFFF) on a second row at y 18.
        graphics.text(
            font,
            Component.literal(chapter.title),
            30, 18,
            -1,
            false
        )

        graphics.fakeItem(
            ItemStack(Items.CHEST),
            8, 8
        )
    }

    override fun getSoundEvent(): SoundEvent = SoundEvents.UI_TOAST_CHALLENGE_COMPLETE
}
