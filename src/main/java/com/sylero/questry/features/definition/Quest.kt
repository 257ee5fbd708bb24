/*
 * Quest with both id and localId; unlike QuestJson, requires and rewards have no empty-list
 * defaults.
 */
package com.sylero.questry.features.definition

data class Quest(
    val id: String,
    val localId: String,
    val title: String,
    val icon: String? = null,
    val description: String? = null,
    val requires: List<String>,
    val tasks: List<Task>,
    val rewardType: String = "simple",
    val rewards: List<Reward>
)
