package com.sylero.questry.mixins

import com.sylero.questry.features.logic.triggers.StatListener
import net.minecraft.server.level.ServerPlayer
import net.minecraft.stats.Stat
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

/**
 * Mixin to hook into statistic awards.
 * Intercepts [ServerPlayer.awardStat] to notify [StatListener] when a player's statistics change.
 */
@Mixin(ServerPlayer::class)
abstract class PlayerAwardStatMixin {
    /**
     * Injects into [ServerPlayer.awardStat] (specifically the Stat/Int version) to track stat progress.
     *
     * @param stat The stat being awarded
     * @param amount The amount increased
     */
    @Inject(method = ["awardStat(Lnet/minecraft/stats/Stat;I)V"], at = [At("TAIL")])
    private fun onAwardStat(stat: Stat<*>, amount: Int, ci: CallbackInfo) {
        // Mixin merges this method into ServerPlayer, so at runtime this cast holds even though
        // the Kotlin class does not extend it.
        val player = this as ServerPlayer
        // Runs at TAIL, after the stat is applied. The amount is the increment passed in, not the
        // new total.
        StatListener.onStatAwarded(player, stat, amount)
    }
}
