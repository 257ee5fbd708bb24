/*
 * Turns a task type into its translated action label for display.
 */
package com.sylero.questry.client.quests.screen.logic

import net.minecraft.network.chat.Component

object QuestBookTaskLabels {
    /**
     * A task type missing from this map shows a blank label.
     */
    private val KEYS = mapOf(
        "item_in_inventory" to "questry.task.item_in_inventory",
        "item_crafted" to "questry.task.item_crafted",
        "kill_entity" to "questry.task.kill_entity",
        "enter_biome" to "questry.task.enter_biome",
        "enter_structure" to "questry.task.enter_structure",
        "enter_poi" to "questry.task.enter_poi",
        "dimension" to "questry.task.dimension",
        "held_item" to "questry.task.held_item",
        "worn_armor" to "questry.task.worn_armor",
        "use_item" to "questry.task.use_item",
        "block_break" to "questry.task.block_break",
        "block_place" to "questry.task.block_place",
    )

    /**
     * Unknown types give an empty string; known keys are translated with the current language on
     * every call.
     */
    fun actionLabel(taskType: String): String {
        val key = KEYS[taskType] ?: return ""
        return Component.translatable(key).string
    }
}
