/*
 * Quest shape with a single id; requires and rewards default to empty lists, rewardType to
 * "simple".
 */
package com.sylero.questry.features.definition

data class QuestJson(
    val id: String,
    val title: String,
    val icon: String? = null,
    val description: String? = null,
    val requires: List<String> = emptyList(),
    val tasks: List<Task>,
    val rewardType: String = "simple",
    val rewards: List<Reward> = emptyList()
)
