package com.sylero.questry.network

import com.sylero.questry.features.logic.QuestCompletionService
import com.sylero.questry.features.logic.QuestNotifier
import com.sylero.questry.features.logic.RewardDistributor
import com.sylero.questry.features.progress.QuestProgressManager
import com.sylero.questry.registry.QuestRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking

/**
 * Handles server-side processing of "Claim Reward" requests for **Choice** type rewards.
 *
 * **Workflow:**
 * 1. Validation: Checks that the quest exists and uses the Choice reward type
 * 2. Index Validation: Verifies player's selected reward index is within valid range
 * 3. Claiming: Marks quest as claimed in progress manager
 * 4. Reward Distribution: Gives the selected reward to the player
 * 5. Chapter Completion: If the chapter is now fully completed, notifies player of chapter completion
 * 6. Synchronization: Sends updated quest state to client
 *
 * Only handles **Choice** reward types. Other rewards are processed separately
 * via [ClaimRewardHandler].
 */
object ClaimRewardWithChoicesHandler {
    fun register() {
        ServerPlayNetworking.registerGlobalReceiver(ClaimRewardWithChoicesPayload.TYPE) { payload, context ->
            val player = context.player()
            val quest = QuestRegistry.getQuest(payload.questId) ?: return@registerGlobalReceiver

            // The index comes from the client. With three rewards only 0..2 pass, and a negative
            // or too large index is dropped silently. The rewardType match is case-sensitive.
            if (quest.rewardType != "choice" || payload.chosenIndex !in quest.rewards.indices) return@registerGlobalReceiver

            // Claimed before the reward is given. A false result stops here, so no reward is
            // handed out.
            if (!QuestProgressManager.claim(player, payload.questId)) return@registerGlobalReceiver

            RewardDistributor.giveChoiceReward(player, payload.questId, payload.chosenIndex)

            // Notifies only when a containing chapter exists and is fully completed. Otherwise the
            // chain yields null and nothing is sent.
            QuestRegistry.findChapterContaining(quest.id)
                ?.takeIf { QuestCompletionService.isChapterFullyCompleted(player, it) }
                ?.let { QuestNotifier.notifyChapterCompleted(player, it) }

            // A single sync is sent, whether or not the chapter completed.
            QuestSyncSender.sendTo(player)
        }
    }
}
