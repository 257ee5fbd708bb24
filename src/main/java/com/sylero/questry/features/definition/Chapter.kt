/*
 * Chapter with ids, an order value and resolved Quest entries.
 */
package com.sylero.questry.features.definition

data class Chapter(
    val id: String,
    val localId: String,
    val order: Int,
    val title: String,
    val quests: List<Quest>
)
