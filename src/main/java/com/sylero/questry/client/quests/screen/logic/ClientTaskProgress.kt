/*
 * Reports the local player's current progress on a quest task, read entirely on the client.
 * Crafting, kill, use and mining tasks sum the player's stat counters over every target the
 * matcher resolves, and inventory tasks scan the slots. Biome, dimension, held item and worn armor
 * checks give 1 when met and 0 otherwise. Block placement reads the per-quest progress attachment.
 */
package com.sylero.questry.client.quests.screen.logic

import com.sylero.questry.features.definition.Quest
import com.sylero.questry.features.definition.Task
import com.sylero.questry.features.logic.TargetMatcher
import com.sylero.questry.features.progress.QuestProgressAttachment

import net.minecraft.client.Minecraft
import net.minecraft.client.player.LocalPlayer
import net.minecraft.stats.Stats

object ClientTaskProgress {
    /**
     * Returns null when no player is loaded or the task type has no client-side count, so callers
     * can tell that apart from a real zero; each branch force-unwraps the field its type needs, so
     * a task lacking it throws.
     */
    fun currentCount(quest: Quest, task: Task): Int? {
        val player = Minecraft.getInstance().player ?: return null
        return when (task.type) {
            "item_in_inventory" -> countInInventory(player, task.item!!)
            "item_crafted" -> craftedCount(player, task.item!!)
            "kill_entity" -> killedCount(player, task.entity!!)
            "enter_biome" -> resolveBiome(player, task.biome!!)
            "dimension" -> resolveDimension(player, task.dimension!!)
            "use_item" -> usedCount(player, task.item!!)
            "block_break" -> minedCount(player, task.item!!)
            "block_place" -> blockPlaceCount(player, quest, task.item!!)
            "held_item" -> resolveHeldItem(player, task.item!!, task.slot!!)
            "worn_armor" -> resolveWornArmor(player, task.item!!, task.slot!!)
            "enter_structure" -> null
            "enter_poi" -> null
            else -> null
        }
    }

    /**
     * Adds the stack sizes of every matching slot, so stacks of 64 and 10 give 74.
     */
    private fun countInInventory(player: LocalPlayer, target: String): Int {
        var total = 0
        for (i in 0 until player.inventory.containerSize) {
            val stack = player.inventory.getItem(i)
            if (TargetMatcher.matchesItem(stack, target)) total += stack.count
        }
        return total
    }

    /**
     * A target may resolve to several items whose crafted counts add up, e.g. 3 and 5 give 8; a
     * target resolving to nothing gives 0.
     */
    private fun craftedCount(player: LocalPlayer, target: String): Int =
        TargetMatcher.resolveItems(target).sumOf { player.stats.getValue(Stats.ITEM_CRAFTED.get(it)) }

    private fun killedCount(player: LocalPlayer, target: String): Int =
        TargetMatcher.resolveEntityTypes(target).sumOf { player.stats.getValue(Stats.ENTITY_KILLED.get(it)) }

    private fun resolveBiome(player: LocalPlayer, target: String): Int =
        if (TargetMatcher.matchesBiome(player.level().getBiome(player.blockPosition()), target)) 1 else 0

    private fun resolveDimension(player: LocalPlayer, target: String): Int =
        if (TargetMatcher.matchesDimension(player.level(), target)) 1 else 0

    private fun resolveHeldItem(player: LocalPlayer, target: String, slot: String): Int =
        if (TargetMatcher.matchesHeldItem(player, target, slot)) 1 else 0

    private fun resolveWornArmor(player: LocalPlayer, target: String, slot: String): Int =
        if (TargetMatcher.matchesWornArmor(player, target, slot)) 1 else 0

    private fun usedCount(player: LocalPlayer, target: String): Int =
        TargetMatcher.resolveItems(target).sumOf { player.stats.getValue(Stats.ITEM_USED.get(it)) }

    private fun minedCount(player: LocalPlayer, target: String): Int =
        TargetMatcher.resolveBlocks(target).sumOf { player.stats.getValue(Stats.BLOCK_MINED.get(it)) }

    /**
     * Looks up the state by quest id, then the count by the raw target string; a missing map,
     * state or entry gives 0.
     */
    private fun blockPlaceCount(player: LocalPlayer, quest: Quest, target: String): Int {
        val states = player.getAttachedOrElse(QuestProgressAttachment.TYPE, emptyMap())
        val state = states[quest.id]
        return state?.blockPlaceCounts?.get(target) ?: 0
    }

}
