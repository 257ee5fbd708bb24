/*
 * Pairs a questline with the ids of its expanded chapters, none by default.
 */
package com.sylero.questry.client.quests.screen.data

import com.sylero.questry.features.definition.Questline

data class QuestBookTab(
    val questLine: Questline,
    val expandedChapterIds: Set<String> = mutableSetOf(),
)
