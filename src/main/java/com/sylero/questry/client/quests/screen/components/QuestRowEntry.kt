package com.sylero.questry.client.quests.screen.components

import com.sylero.questry.features.definition.Quest

/**
 * Represents a measured row entry for a quest in the list.
 *
 * @property quest The [Quest] object associated with this row entry.
 * @property y The vertical position (Y coordinate) of the row.
 * @property height The height of the row.
 */
data class QuestRowEntry(
    val quest: Quest,
    val y: Int,
    val height: Int
)
