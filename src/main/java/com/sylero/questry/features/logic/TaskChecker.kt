/*
 * Decides whether a single quest task currently holds for a player. It dispatches on the task's
 * type string to a helper that reads live world or inventory state, sums the player's vanilla
 * statistics, or reads a per-quest block-place counter. Target strings are always handed to
 * TargetMatcher, either to test one object or to resolve the set of registry entries to sum over.
 */
package com.sylero.questry.features.logic

import com.sylero.questry.features.definition.Quest
import com.sylero.questry.features.definition.Task
import com.sylero.questry.features.progress.QuestProgressManager
import net.minecraft.server.level.ServerPlayer
import net.minecraft.stats.Stats
import net.minecraft.world.level.levelgen.structure.StructureStart

// Checks whether a task is satisfied.
object TaskChecker {
    fun isSatisfied(player: ServerPlayer, quest: Quest, task: Task): Boolean {
        // Each branch uses !!, so a task whose type needs item, entity, biome, structure, poi or
        // dimension but lacks that field throws NullPointerException instead of returning false.
        // Unknown type strings fall to false. Count-based types pass once the total reaches
        // task.count; for example, 64 matching items against a count of 64 is satisfied.
        return when (task.type) {
            "item_in_inventory" -> countInInventory(player, task.item!!) >= task.count
            "item_crafted"      -> craftedCount(player, task.item!!) >= task.count
            "kill_entity"       -> killedCount(player, task.entity!!) >= task.count
            "enter_biome"       -> matchesCurrentBiome(player, task.biome!!)
            "enter_structure"   -> matchesCurrentStructure(player, task.structure!!)
            "enter_poi"         -> matchesCurrentPoi(player, task.poi!!)
            "dimension"         -> matchesCurrentDimension(player, task.dimension!!)
            "held_item"         -> TargetMatcher.matchesHeldItem(player, task.item!!, task.slot)
            "worn_armor"        -> TargetMatcher.matchesWornArmor(player, task.item!!, task.slot)
            "use_item"          -> usedCount(player, task.item!!) >= task.count
            "block_break"       -> minedCount(player, task.item!!) >= task.count
            "block_place"       -> placedCount(player, quest.id, task.item!!) >= task.count
            else -> false
        }
    }

    /**
     * Scans every slot of the player's inventory container and adds up the sizes of stacks the
     * target matches, so a target split across two slots holding 40 and 24 counts as 64.
     */
    private fun countInInventory(player: ServerPlayer, target: String): Int =
        player.inventory.let { inv ->
            (0 until inv.containerSize).sumOf { i ->
                val stack = inv.getItem(i)
                if (TargetMatcher.matchesItem(stack, target)) stack.count else 0
            }
        }

    /**
     * Sums the crafted statistic over every item the target resolves to; for a target covering two
     * items crafted 3 and 5 times, the result is 8.
     */
    private fun craftedCount(player: ServerPlayer, target: String): Int =
        TargetMatcher.resolveItems(target).sumOf {
            player.stats.getValue(Stats.ITEM_CRAFTED.get(it))
        }

    private fun killedCount(player: ServerPlayer, target: String): Int =
        TargetMatcher.resolveEntityTypes(target).sumOf {
            player.stats.getValue(Stats.ENTITY_KILLED.get(it))
        }

    private fun matchesCurrentBiome(player: ServerPlayer, target: String): Boolean {
        val biome = player.level().getBiome(player.blockPosition())
        return TargetMatcher.matchesBiome(biome, target)
    }

    private fun matchesCurrentStructure(player: ServerPlayer, target: String): Boolean {
        val level = player.level()
        val pos = player.blockPosition()
        // matchesStructure returns a structure start, and only the INVALID_START sentinel is
        // treated as being outside the target structure.
        return TargetMatcher.matchesStructure(level, pos, target) != StructureStart.INVALID_START
    }

    private fun matchesCurrentPoi(player: ServerPlayer, target: String): Boolean {
        val level = player.level()
        val pos = player.blockPosition()
        return TargetMatcher.matchesPoi(level, pos, target)
    }

    private fun matchesCurrentDimension(player: ServerPlayer, target: String): Boolean {
        val level = player.level()
        return TargetMatcher.matchesDimension(level, target)
    }

    private fun usedCount(player: ServerPlayer, target: String): Int =
        TargetMatcher.resolveItems(target).sumOf {
            player.stats.getValue(Stats.ITEM_USED.get(it))
        }

    private fun minedCount(player: ServerPlayer, target: String): Int =
        TargetMatcher.resolveBlocks(target).sumOf {
            player.stats.getValue(Stats.BLOCK_MINED.get(it))
        }

    /**
     * Unlike the stat-based counts, placements come from a counter kept per quest id and target
     * string, which BlockPlaceListener increments. Placements recorded under a different quest or
     * target string do not count here.
     */
    private fun placedCount(player: ServerPlayer, questId: String, target: String): Int =
        QuestProgressManager.getBlockPlaceCount(player, questId, target)
}
