/*
 * Polls once every SCAN_INTERVAL_TICKS server ticks. For each online player, it attempts
 * completion of every available quest that has at least one task of a type listed in
 * hasStateBasedTask, covering conditions that can change without a stat or placement event, such
 * as position, inventory or held items.
 */
package com.sylero.questry.features.logic.triggers

import com.sylero.questry.features.definition.Quest
import com.sylero.questry.features.logic.QuestAvailability
import com.sylero.questry.features.logic.QuestCompletionService
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.server.level.ServerPlayer

// Periodically scans state-based tasks for online players.
object ScanTicker {

    // 20 ticks = 1 second.
    private const val SCAN_INTERVAL_TICKS = 20

    private var tickCounter = 0

    fun register() {
        ServerTickEvents.END_SERVER_TICK.register { server ->
            if (++tickCounter < SCAN_INTERVAL_TICKS) return@register
            tickCounter = 0
            for (player in server.playerList.players) {
                scanPlayer(player)
            }
        }
    }

    private fun scanPlayer(player: ServerPlayer) {
        for (quest in QuestAvailability.getAvailableQuests(player)) {
            if (!hasStateBasedTask(quest)) continue
            QuestCompletionService.tryComplete(player, quest)
        }
    }

    /**
     * Quests whose tasks are all item_crafted, kill_entity, use_item or block_place are skipped
     * here, because StatListener and BlockPlaceListener re-check those types when their event
     * fires. block_break is handled both here and in StatListener.
     */
    private fun hasStateBasedTask(quest: Quest): Boolean =
        quest.tasks.any {
            it.type in setOf(
                "item_in_inventory",
                "enter_biome",
                "enter_structure",
                "enter_poi",
                "dimension",
                "held_item",
                "worn_armor",
                "block_break"
            )
        }
}
