/*
 * Turns a vanilla statistic award into a completion attempt. The stat's type is mapped to a task
 * type string and the stat's value is taken as the target object. Every available quest holding a
 * task of that type whose target matches that object is then passed to QuestCompletionService.
 * Stat types outside the four handled ones end the call early, and the awarded amount is not used
 * here.
 */
package com.sylero.questry.features.logic.triggers

import com.sylero.questry.features.logic.QuestAvailability
import com.sylero.questry.features.logic.QuestCompletionService
import com.sylero.questry.features.logic.TargetMatcher
import net.minecraft.server.level.ServerPlayer
import net.minecraft.stats.Stat
import net.minecraft.stats.Stats
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import com.sylero.questry.features.definition.Task

// Handles awarded stats as quest completion triggers.
object StatListener {

    fun onStatAwarded(player: ServerPlayer, stat: Stat<*>, amount: Int) {
        val taskType = matchTaskType(stat) ?: return
        val itemOrEntity = extractTarget(stat) ?: return

        for (quest in QuestAvailability.getAvailableQuests(player)) {

            // Only quests with a matching task are tried, so awarding a stat for an unrelated item
            // does not trigger a completion attempt for every quest.
            val hasRelevantTask = quest.tasks.any { task ->
                taskMatches(task, taskType, itemOrEntity)
            }

            if (!hasRelevantTask) continue

            QuestCompletionService.tryComplete(player, quest)
        }
    }

    // Checks whether a task matches the given task type and item or entity.
    private fun taskMatches(task: Task, taskType: String, itemOrEntity: Any): Boolean {
        if (task.type != taskType) return false

        // Item values are wrapped in a one-item ItemStack because matchesItem takes a stack. Block
        // values are matched against task.item, the same field TaskChecker reads for block_break.
        // A task missing the needed field does not match.
        return when (itemOrEntity) {
            is Item -> {
                val target = task.item ?: return false
                TargetMatcher.matchesItem(ItemStack(itemOrEntity), target)
            }
            is EntityType<*> -> {
                val target = task.entity ?: return false
                TargetMatcher.matchesEntity(itemOrEntity, target)
            }
            is Block -> {
                val target = task.item ?: return false
                TargetMatcher.matchesBlock(itemOrEntity, target)
            }
            else -> false
        }
    }

    /**
     * Returns null for any other stat type, such as custom statistics, which makes onStatAwarded
     * return at once.
     */
    private fun matchTaskType(stat: Stat<*>): String? {
        return when (stat.type) {
            Stats.ITEM_CRAFTED -> "item_crafted"
            Stats.ENTITY_KILLED -> "kill_entity"
            Stats.ITEM_USED     -> "use_item"
            Stats.BLOCK_MINED   -> "block_break"
            else -> null
        }
    }

    // Extracts the underlying stat value (which is an Item for ITEM_CRAFTED, EntityType for ENTITY_KILLED, etc.)
    private fun extractTarget(stat: Stat<*>): Any? {
        // Keeps the value only if it is an Item, EntityType or Block; any other value yields null
        // and stops the award from being handled.
        return when (val value = stat.value) {
            is Item        -> value
            is EntityType<*> -> value
            is Block       -> value
            else           -> null
        }
    }
}
