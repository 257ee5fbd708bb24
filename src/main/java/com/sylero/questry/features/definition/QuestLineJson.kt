/*
 * Quest line settings with optional icon and description; showAllChapters defaults to false.
 */
package com.sylero.questry.features.definition

data class QuestLineJson(
    val title: String,
    val icon: String? = null,
    val description: String? = null,
    val showAllChapters: Boolean = false,
)
