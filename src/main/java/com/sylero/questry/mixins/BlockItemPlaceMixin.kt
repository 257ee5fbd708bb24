package com.sylero.questry.mixins

import com.sylero.questry.features.logic.triggers.BlockPlaceListener
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.context.BlockPlaceContext
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

/**
 * Injects into BlockItem.place to capture successful block placements.
 *
 * The injection happens at the return point of the place method,
 * ensuring the block was successfully placed before notifying the listener.
 *
 * Mixin target: net.minecraft.world.item.BlockItem
 * Method: place(BlockPlaceContext) → InteractionResult
 */
@Mixin(BlockItem::class)
abstract class BlockItemPlaceMixin {
    /**
     * Injects at the return of [BlockItem.place] to capture successful placements.
     *
     * Only processes successful placements ([InteractionResult.Success]) where the player
     * is a [ServerPlayer]. Extracts the placed block from the context and notifies
     * [BlockPlaceListener].
     *
     * @param context The placement context containing player and position
     * @param cir CallbackInfoReturnable containing the placement result
     */
    @Inject(method = ["place"], at = [At("RETURN")])
    private fun onPlace(context: BlockPlaceContext, cir: CallbackInfoReturnable<InteractionResult?>) {

        // Only process successful placements
        if (cir.returnValue !is InteractionResult.Success) return

        // Only process for server-side players
        val player = context.player as? ServerPlayer ?: return

        // context.level is used directly. Server-side is guaranteed by the ServerPlayer check
        // above.
        val level = context.level
        val pos = context.clickedPos
        // Read from the level after place has returned, so this is the block now standing at
        // clickedPos, not the one named by the item.
        val block = level.getBlockState(pos).block

        // Only the player and the block are passed. The position is dropped, so listeners cannot
        // tell placements apart by location.
        BlockPlaceListener.onBlockPlaced(player, block)
    }
}
