/*
 * A reward: a required type string, an optional item, and a count defaulting to 1.
 */
package com.sylero.questry.features.definition

data class Reward(
    val type: String,
    val item: String? = null,
    val count: Int = 1
)
