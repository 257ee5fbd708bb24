/*
 * A task: a required type string, seven optional strings from item through slot, and a count
 * defaulting to 1.
 */
package com.sylero.questry.features.definition

data class Task(
    val type: String,
    val item: String? = null,
    val entity: String? = null,
    val biome: String? = null,
    val structure: String? = null,
    val poi: String? = null,
    val dimension: String? = null,
    val slot: String? = null,
    val count: Int = 1
)
