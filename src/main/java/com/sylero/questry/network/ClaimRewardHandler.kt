package com.sylero.questry.network

import com.sylero.questry.features.logic.QuestCompletionService
import com.sylero.questry.features.logic.QuestNotifier
import com.sylero.questry.features.logic.RewardDistributor
import com.sylero.questry.features.progress.QuestProgressManager
import com.sylero.questry.registry.QuestRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking

/**
 * Handles server-side processing of "Claim Reward" requests from the client.
 *
 * **Workflow:**
 * 1. Validation: Checks if the quest's rewards can be claimed directly
 * 2. Claiming: Marks quest as claimed in progress manager
 * 3. Reward Distribution: Gives the quest's direct rewards to the player
 * 4. Chapter Completion: If the chapter is now fully completed, notifies player of chapter completion
 * 5. Synchronization: Sends updated quest state to client
 *
 * Choice rewards are processed separately via [ClaimRewardWithChoicesHandler].
 */
object ClaimRewardHandler {
    fun register() {
        ServerPlayNetworking.registerGlobalReceiver(ClaimRewardsPayload.TYPE) { payload, context ->
            val player = context.player()
            val questId = payload.questId

            // Checked before claiming, so a quest that cannot be claimed directly is never marked
            // claimed here.
            if (!RewardDistributor.canClaimDirectly(questId)) return@registerGlobalReceiver

            // A false result ends the handler before any reward is given. Rewards only follow a
            // successful claim.
            if (!QuestProgressManager.claim(player, questId)) return@registerGlobalReceiver

            RewardDistributor.giveDirectRewards(player, questId)

            QuestSyncSender.sendTo(player)

            val quest = QuestRegistry.getQuest(questId)
            // If the quest is unknown, chapter is null and no notification is sent, but the claim
            // and rewards above have already run.
            val chapter = quest?.let { QuestRegistry.findChapterContaining(quest.id) }

            if (chapter != null && QuestCompletionService.isChapterFullyCompleted(player, chapter)) {
                QuestNotifier.notifyChapterCompleted(player, chapter)
            }

            // Sent again after the chapter check, whether or not a chapter completed.
            QuestSyncSender.sendTo(player)
        }
    }
}
