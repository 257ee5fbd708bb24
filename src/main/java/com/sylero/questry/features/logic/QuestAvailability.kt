/*
 * Gathers the quests currently open to a player across every questline in QuestRegistry and caches
 * the list by player UUID. compute walks each questline's chapters in order, stops at the first
 * locked one, and keeps uncompleted quests whose requires entries all name completed quests of the
 * same chapter. A cached list is returned as is until invalidate, invalidateAll or
 * onPlayerDisconnect removes it.
 */
package com.sylero.questry.features.logic

import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.features.definition.Quest
import com.sylero.questry.features.definition.Questline
import com.sylero.questry.features.progress.QuestProgressManager
import com.sylero.questry.registry.QuestRegistry
import net.minecraft.server.level.ServerPlayer
import java.util.UUID

object QuestAvailability {

    /**
     * Computes only on a cache miss; later calls return the stored list.
     */
    fun getAvailableQuests(player: ServerPlayer): List<Quest> =
        cache.getOrPut(player.uuid) { compute(player) }

    fun invalidate(player: ServerPlayer) {
        cache.remove(player.uuid)
    }

    private val cache = mutableMapOf<UUID, List<Quest>>()

    /** Flushes all cached data. */
    fun invalidateAll() = cache.clear()

    /** Releases the cached data of a disconnecting player. */
    fun onPlayerDisconnect(player: ServerPlayer) {
        cache.remove(player.uuid)
    }

    private fun compute(player: ServerPlayer): List<Quest> {
        val result = mutableListOf<Quest>()
        for (questLine in QuestRegistry.getAllQuestLines()) {
            result.addAll(availableInQuestLine(player, questLine))
        }
        return result
    }

    private fun availableInQuestLine(player: ServerPlayer, questLine: Questline): List<Quest> {
        val result = mutableListOf<Quest>()
        for (chapter in questLine.chapters) {
            // With chapters A, B, C and A unfinished, B is locked and C is never examined.
            if (!isChapterUnlocked(player, chapter)) break
            result.addAll(availableInChapter(player, chapter))
        }
        return result
    }

    private fun isChapterUnlocked(player: ServerPlayer, chapter: Chapter): Boolean {
        // A chapter with no previous chapter is unlocked; otherwise only completion of the
        // previous chapter's quests is checked, not reward claims.
        val previous = QuestRegistry.getPreviousChapter(chapter.id) ?: return true
        return previous.quests.all { QuestProgressManager.isCompleted(player, it.id) }
    }

    private fun availableInChapter(player: ServerPlayer, chapter: Chapter) =
        chapter.quests.filter { quest ->
            !QuestProgressManager.isCompleted(player, quest.id) &&
            isRequiresSatisfied(player, chapter, quest)
        }

    private fun isRequiresSatisfied(
        player: ServerPlayer,
        chapter: Chapter,
        quest: Quest
    ): Boolean {
        if (quest.requires.isEmpty()) return true
        val byLocalId = chapter.quests.associateBy { it.localId }
        return quest.requires.all { localId ->
            val required = byLocalId[localId]
            // An unknown localId makes the quest unavailable instead of throwing.
            required != null && QuestProgressManager.isCompleted(player, required.id)
        }
    }
}
