package com.sylero.questry.client.compat.common

import com.sylero.questry.client.utils.DisplayNameResolver
import com.sylero.questry.features.definition.Quest
import com.sylero.questry.features.definition.Questline
import com.sylero.questry.features.definition.Reward
import com.sylero.questry.features.definition.Task
import com.sylero.questry.features.logic.TargetMatcher
import com.sylero.questry.registry.QuestRegistry
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

/**
 * Turns quest lines into recipe viewer entries. Tasks and rewards that name no item (biomes,
 * structures, dimensions, unknown ids) get no group.
 */
object QuestCompatResolver {

    fun build(questLines: List<Questline>): List<QuestCompatEntry> =
        questLines.flatMap { questLine ->
            questLine.chapters.flatMap { chapter ->
                chapter.quests.map { quest ->
                    QuestCompatEntry(quest, questLine.title, chapter.title, inputGroups(quest), outputGroups(quest))
                }
            }
        }

    /** Entries for the quest lines the client holds now. */
    fun currentCompatEntries(): List<QuestCompatEntry> = build(QuestRegistry.getAllQuestLines())

    private fun inputGroups(quest: Quest): List<QuestCompatEntry.InputGroup> =
        quest.tasks.mapNotNull { task ->
            taskStacks(task).takeIf { it.isNotEmpty() }?.let { QuestCompatEntry.InputGroup(task.type, it) }
        }

    /** A kill task shows the spawn eggs of its entities; other tasks show the items they name. */
    private fun taskStacks(task: Task): List<ItemStack> {
        val stacks = if (task.type == "kill_entity") {
            TargetMatcher.resolveEntityTypes(task.entity ?: return emptyList())
                .mapNotNull { DisplayNameResolver.resolveSpawnEgg(it) }
        } else {
            DisplayNameResolver.resolveAllItemStacks(task.item ?: return emptyList())
        }
        return stacks.map { ItemStack(it.item, task.count) }
    }

    private fun outputGroups(quest: Quest): List<List<ItemStack>> =
        quest.rewards.map { rewardStacks(it) }.filter { it.isNotEmpty() }

    private fun rewardStacks(reward: Reward): List<ItemStack> = when (reward.type) {
        "item" -> DisplayNameResolver.resolveAllItemStacks(reward.item ?: "").map { ItemStack(it.item, reward.count) }
        "experience" -> listOf(ItemStack(Items.EXPERIENCE_BOTTLE, reward.count))
        else -> emptyList()
    }
}
