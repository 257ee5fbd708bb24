package com.sylero.questry.client

import com.sylero.questry.client.network.ChapterCompletedToastReceiver
import com.sylero.questry.client.network.QuestCompletedToastReceiver
import com.sylero.questry.client.network.QuestSyncReceiver
import net.fabricmc.api.ClientModInitializer

/**
 * Client entrypoint: registers the receivers for quest sync and the completion toasts.
 */
object QuestryClient : ClientModInitializer {
    override fun onInitializeClient() {
        QuestSyncReceiver.register()
        QuestCompletedToastReceiver.register()
        ChapterCompletedToastReceiver.register()
    }
}
