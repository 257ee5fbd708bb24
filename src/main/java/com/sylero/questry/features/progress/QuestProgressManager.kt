/*
 * Reads and updates a player's per-quest progress in the attachment map keyed by quest id. Reads
 * fall back to an empty map and default values, so an unknown quest reports not completed, not
 * claimed and a count of zero. Each write runs inside modifyAttached and returns a new map instead
 * of changing the old one. A flag or count set inside the lambda is read after the call to report
 * the result. claim succeeds only once markCompleted has set completed.
 */
package com.sylero.questry.features.progress

import com.sylero.questry.features.logic.QuestAvailability
import net.minecraft.server.level.ServerPlayer

object QuestProgressManager {

    fun isCompleted(player: ServerPlayer, questId: String): Boolean =
        player.getAttachedOrElse(QuestProgressAttachment.TYPE, emptyMap())[questId]?.completed ?: false

    fun isClaimed(player: ServerPlayer, questId: String): Boolean =
        player.getAttachedOrElse(QuestProgressAttachment.TYPE, emptyMap())[questId]?.claimed ?: false

    /** Returns true if this call changed the state (i.e. the quest wasn't already completed). */
    fun markCompleted(player: ServerPlayer, questId: String): Boolean {
        // This flag is set inside the modifyAttached lambda and read after the call, so the caller
        // learns whether the state changed.
        var didComplete = false
        player.modifyAttached(QuestProgressAttachment.TYPE) { current ->
            val map = current ?: emptyMap()
            val existing = map[questId] ?: QuestState()
            if (existing.completed) map
            else {
                didComplete = true
                // The copy keeps claimed and blockPlaceCounts unchanged, and map plus pair builds
                // a new map with this quest replaced.
                map + (questId to existing.copy(completed = true))
            }
        }
        // Completed quests affect availability, so drop this player's cached result.
        if (didComplete) QuestAvailability.invalidate(player)
        return didComplete
    }

    /** Returns true if this call changed the state (i.e. the quest was completed but not yet claimed). */
    fun claim(player: ServerPlayer, questId: String): Boolean {
        var didClaim = false
        player.modifyAttached(QuestProgressAttachment.TYPE) { current ->
            val map = current ?: emptyMap()
            val existing = map[questId] ?: QuestState()
            // Example: completed=false gives an unchanged map and false; completed=true,
            // claimed=false sets claimed and gives true; both true gives an unchanged map and
            // false.
            if (!existing.completed || existing.claimed) map
            else {
                didClaim = true
                map + (questId to existing.copy(claimed = true))
            }
        }
        return didClaim
    }

    fun incrementBlockPlaceCount(player: ServerPlayer, questId: String, target: String): Int {
        var newCount = 0
        player.modifyAttached(QuestProgressAttachment.TYPE) { current ->
            val map = current ?: emptyMap()
            val existing = map[questId] ?: QuestState()
            // A target with no entry counts as 0, so the first placement yields 1 and a stored 4
            // becomes 5; this does not call QuestAvailability.invalidate.
            newCount = (existing.blockPlaceCounts[target] ?: 0) + 1
            map + (questId to existing.copy(
                blockPlaceCounts = existing.blockPlaceCounts + (target to newCount)
            ))
        }
        return newCount
    }

    fun getBlockPlaceCount(player: ServerPlayer, questId: String, target: String): Int =
        player.getAttachedOrElse(QuestProgressAttachment.TYPE, emptyMap())[questId]
            ?.blockPlaceCounts?.get(target) ?: 0
}
