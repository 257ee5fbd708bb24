package com.sylero.questry.features.logic

import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.features.definition.Quest
import com.sylero.questry.features.progress.QuestProgressManager
import com.sylero.questry.network.QuestSyncSender
import com.sylero.questry.registry.QuestRegistry
import net.minecraft.server.level.ServerPlayer

/**
 * Orchestrates quest completion: validates tasks, marks as complete, sends notifications,
 * and recursively checks downstream quests that may now be unblocked.
 */
object QuestCompletionService {

    /**
     * Validates the quest's tasks for [player] and, if satisfied, marks it as complete.
     * On success: sends an in-game toast, syncs progress to the player, fires chapter-completion
     * detection, then rechecks all available quests for cascade unlocks.
     */
    fun tryComplete(player: ServerPlayer, quest: Quest) {
        if (!QuestValidator.isTasksSatisfied(player, quest)) return

        // Toast, sync, chapter check and cascade run only when markCompleted returns true.
        if (QuestProgressManager.markCompleted(player, quest.id)) {
            QuestNotifier.notifyCompleted(player, quest)
            QuestSyncSender.sendTo(player)

            val chapter = QuestRegistry.findChapterContaining(quest.id)
            // A quest with rewards counts once claimed; one without rewards once completed.
            if (chapter != null && isChapterFullyCompleted(player, chapter)) {
                QuestNotifier.notifyChapterCompleted(player, chapter)
            }

            // Completing this quest can satisfy other quests' `requires`, so availability is
            // checked again.
            recheckAvailableQuests(player)
        }
    }

    fun recheckAvailableQuests(player: ServerPlayer) {
        // This and tryComplete call each other. The loop walks the list as returned, so quests
        // completed deeper in the chain are still visited.
        for (quest in QuestAvailability.getAvailableQuests(player)) {
            if (QuestValidator.isTasksSatisfied(player, quest)) {
                tryComplete(player, quest)
            }
        }
    }

    fun isChapterFullyCompleted(player: ServerPlayer, chapter: Chapter): Boolean =
        ActiveChapterResolver.isCompleted(player, chapter)
}
