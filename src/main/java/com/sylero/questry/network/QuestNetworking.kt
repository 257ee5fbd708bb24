/*
 * Registers every custom payload type with its codec (three for packets sent to clients, three for
 * packets sent to the server), then calls register on the three handler objects.
 */
package com.sylero.questry.network

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry

object QuestNetworking {

    /**
     * Call this once at startup, because the registry rejects a type registered twice. The types
     * are registered before the handler calls so that those calls find them already known.
     */
    fun register() {
        PayloadTypeRegistry.clientboundPlay().register(QuestSyncPayload.TYPE, QuestSyncPayload.CODEC)
        PayloadTypeRegistry.clientboundPlay()
            .register(QuestCompletedToastPayload.TYPE, QuestCompletedToastPayload.CODEC)
        PayloadTypeRegistry.clientboundPlay()
            .register(ChapterCompletedToastPayload.TYPE, ChapterCompletedToastPayload.CODEC)
        // Serverbound types go into a separate registry from clientbound ones, so a payload used
        // in both directions would need an entry in each.
        PayloadTypeRegistry.serverboundPlay().register(ClaimRewardsPayload.TYPE, ClaimRewardsPayload.CODEC)
        PayloadTypeRegistry.serverboundPlay()
            .register(ClaimRewardWithChoicesPayload.TYPE, ClaimRewardWithChoicesPayload.CODEC)
        PayloadTypeRegistry.serverboundPlay()
            .register(ManualCompleteQuestPayload.TYPE, ManualCompleteQuestPayload.CODEC)

        ClaimRewardHandler.register()
        ClaimRewardWithChoicesHandler.register()
        ManualCompleteQuestHandler.register()
    }
}
