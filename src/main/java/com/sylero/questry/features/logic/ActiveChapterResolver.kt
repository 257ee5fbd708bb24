/*
 * Picks the chapter a player is working on in a questline: the first unlocked, uncompleted
 * chapter, else the last chapter, or null when there are none. A chapter is completed once each
 * quest is completed and, if it has rewards, claimed.
 */
package com.sylero.questry.features.logic

import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.features.definition.Questline
import com.sylero.questry.features.progress.QuestProgressManager
import net.minecraft.server.level.ServerPlayer

object ActiveChapterResolver {

    fun resolve(player: ServerPlayer, questLine: Questline): Chapter? {
        val chapters = questLine.chapters
        return chapters.firstOrNull { chapter ->
            isUnlocked(player, chapter, questLine) && !isCompleted(player, chapter)
        } ?: chapters.lastOrNull()
    }

    fun isCompleted(player: ServerPlayer, chapter: Chapter) =
        chapter.quests.all { QuestProgressManager.isCompleted(player, it.id) && (it.rewards.isEmpty() || QuestProgressManager.isClaimed(player, it.id)) }

    private fun isUnlocked(player: ServerPlayer, chapter: Chapter, questLine: Questline): Boolean {
        val index = questLine.chapters.indexOf(chapter)
        // indexOf gives -1 for a chapter outside the questline, so that case also counts as
        // unlocked.
        if (index <= 0) return true
        val previous = questLine.chapters[index - 1]
        return isCompleted(player, previous)
    }
}
