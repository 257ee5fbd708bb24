/*
 * Answers quest status questions for the book from the local player's progress attachment,
 * treating a missing player or state as neither completed nor claimed.
 */
package com.sylero.questry.client.quests.screen.logic

import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.features.definition.Quest
import com.sylero.questry.features.progress.QuestProgressAttachment
import com.sylero.questry.features.progress.QuestState

import net.minecraft.client.Minecraft

object QuestBookProgress {
    private fun currentState(questId: String): QuestState? {
        val player = Minecraft.getInstance().player ?: return null
        return player.getAttachedOrElse(QuestProgressAttachment.TYPE, emptyMap())[questId]
    }

    fun isCompleted(questId: String): Boolean = currentState(questId)?.completed ?: false

    fun isClaimed(questId: String): Boolean = currentState(questId)?.claimed ?: false

    /**
     * Requirements are local ids looked up in this chapter only: quest C requiring A and B opens
     * once both are completed, while an id absent from the chapter keeps C locked.
     */
    fun isAvailable(chapter: Chapter, quest: Quest): Boolean {
        if (isCompleted(quest.id)) return false
        if (quest.requires.isEmpty()) return true
        val byLocal = chapter.quests.associateBy { it.localId }
        return quest.requires.all { req -> byLocal[req]?.let { isCompleted(it.id) } ?: false }
    }
}
