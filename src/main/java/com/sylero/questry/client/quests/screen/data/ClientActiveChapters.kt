package com.sylero.questry.client.quests.screen.data

object ClientActiveChapters {
    private var mapping: Map<String, String> = emptyMap()

    /**
     * Replaces the whole mapping, so questlines missing from newMapping lose their active chapter.
     */
    fun update(newMapping: Map<String, String>) {
        mapping = newMapping
    }

    // questline id -> active chapter id (null when the questline has no entry)
    fun activeChapterIdFor(questLineId: String): String? = mapping[questLineId]
}
