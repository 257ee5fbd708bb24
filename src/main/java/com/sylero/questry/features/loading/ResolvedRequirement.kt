package com.sylero.questry.features.loading

import com.sylero.questry.features.definition.Quest

/**
 * Represents a resolved prerequisite for a Quest: the Quest object that must be completed
 * before the owning quest becomes available.
 *
 * Used to bridge the `requires: [localId]` declarations with direct object references.
 */
data class ResolvedRequirement(
    val quest: Quest
)
