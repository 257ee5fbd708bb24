/*
 * Keeps every loaded questline, chapter and quest in memory and answers lookups by id. Calling
 * load replaces all four snapshots together; until it runs, every lookup returns null or an empty
 * list. Navigation helpers build on the id lookups.
 */
package com.sylero.questry.registry

import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.features.definition.Quest
import com.sylero.questry.features.definition.Questline

object QuestRegistry {
    @Volatile private var questLines: List<Questline> = listOf()
    @Volatile private var questLinesById: Map<String, Questline> = emptyMap()
    @Volatile private var chaptersById: Map<String, Chapter> = emptyMap()
    @Volatile private var questsById: Map<String, Quest> = emptyMap()

    /**
     * Each index is rebuilt from scratch, so quests missing from a later load stop being found.
     */
    fun load(loadedQuestLines: List<Questline>) {
        questLines = loadedQuestLines

        questLinesById = loadedQuestLines.associateBy { it.id }

        // associateBy keeps the last element for a duplicate id, so a later chapter with the same
        // id shadows an earlier one.
        chaptersById = loadedQuestLines.flatMap { it.chapters }.associateBy { it.id }

        questsById = loadedQuestLines.flatMap { it.chapters.flatMap { e -> e.quests } }.associateBy { it.id }
    }

    fun getQuestLine(id : String) : Questline? {
        return questLinesById[id]
    }

    fun getChapter(id : String) : Chapter? {
        return chaptersById[id]
    }

    fun getQuest(id : String) : Quest? {
        return questsById[id]
    }

    fun getAllQuestLines() : List<Questline> {
        return questLines
    }

    fun getChapters(questLineId : String) : List<Chapter> {
        return getQuestLine(questLineId)?.chapters ?: emptyList()
    }

    /**
     * Example: for "main/ch2" the questline id is "main"; if its chapters are [main/ch1,
     * main/ch2], the index is 1 and main/ch1 is returned. The first chapter, or an id not in that
     * list, gives null.
     */
    fun getPreviousChapter(chapterId : String) : Chapter? {
        val chapter = getChapter(chapterId) ?: return null
        // A chapter id is prefixed with its questline id, separated by the last "/"
        val questLineId = chapter.id.substringBeforeLast("/")
        val chapters = getChapters(questLineId)
        val index = chapters.indexOfFirst { it.id == chapterId }
        return if (index > 0) chapters[index - 1] else null
    }

    /**
     * This walks every chapter in order rather than using questsById, and returns the first
     * chapter that lists the quest.
     */
    fun findChapterContaining(questId : String) : Chapter? {
        return getAllQuestLines()
            .flatMap { it.chapters }
            .firstOrNull { chapter -> chapter.quests.any { it.id == questId } }
    }
}
