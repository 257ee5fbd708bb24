package com.sylero.questry.client.compat.common

import com.sylero.questry.features.definition.Quest
import net.minecraft.world.item.ItemStack

/**
 * One quest as recipe viewers show it: where it sits, the items its tasks need (one group per
 * task) and the items its rewards give (one group per reward).
 */
data class QuestCompatEntry(
    val quest: Quest,
    val questlineTitle: String,
    val chapterTitle: String,
    val inputGroups: List<InputGroup>,
    val outputGroups: List<List<ItemStack>>,
) {
    data class InputGroup(val taskType: String, val stacks: List<ItemStack>)
}
