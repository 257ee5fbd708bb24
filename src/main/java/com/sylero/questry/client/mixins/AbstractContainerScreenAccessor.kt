/*
 * Mixin accessor that exposes the protected left and top position and image width of container
 * screens, read by casting a screen to this interface.
 */
package com.sylero.questry.client.mixins

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Accessor

@Mixin(AbstractContainerScreen::class)
interface AbstractContainerScreenAccessor {

    @Accessor("leftPos")
    fun questry_getLeftPos(): Int

    @Accessor("topPos")
    fun questry_getTopPos(): Int

    @Accessor("imageWidth")
    fun questry_getImageWidth(): Int
}
