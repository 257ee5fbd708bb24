/*
 * Holds a questline's id and localId, order number, title, optional icon and description, a
 * showAllChapters flag defaulting to false, and its required chapter list.
 */
package com.sylero.questry.features.definition

data class Questline(
    val id: String,
    val localId: String,
    val order: Int,
    val title: String,
    val icon: String? = null,
    val description: String? = null,
    val showAllChapters: Boolean = false,
    val chapters: List<Chapter>
)
