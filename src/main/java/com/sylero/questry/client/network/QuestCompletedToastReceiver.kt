/*
 * Registers a client handler that shows a quest-completed toast for each matching packet, looking
 * the quest up by id in the quest registry.
 */
package com.sylero.questry.client.network

import com.sylero.questry.client.quests.screen.toasts.QuestCompletedToast
import com.sylero.questry.network.QuestCompletedToastPayload
import com.sylero.questry.registry.QuestRegistry

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.client.Minecraft

object QuestCompletedToastReceiver {

    fun register() {

        // The lookup happens when the packet arrives. A quest not yet in the registry at that
        // moment gets no toast, even if a later sync adds it.
        ClientPlayNetworking.registerGlobalReceiver(
            QuestCompletedToastPayload.TYPE
        ) { payload, context ->

            val quest = QuestRegistry.getQuest(payload.questId)
                ?: return@registerGlobalReceiver

            context.client().execute {

                Minecraft.getInstance().gui.toastManager().addToast(
                    QuestCompletedToast(quest)
                )
            }
        }
    }
}
