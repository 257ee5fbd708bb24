/*
 * Chapter shape with only a title and QuestJson entries, lacking ids and order.
 */
package com.sylero.questry.features.definition

data class ChapterJson(
    val title: String,
    val quests: List<QuestJson>
)
