/*
 * Registers a client handler that turns a chapter-completed packet into a toast. Chapter ids
 * unknown to the registry are dropped without a toast.
 */
package com.sylero.questry.client.network

import com.sylero.questry.network.ChapterCompletedToastPayload
import com.sylero.questry.registry.QuestRegistry

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.client.Minecraft

object ChapterCompletedToastReceiver {

    fun register() {

        ClientPlayNetworking.registerGlobalReceiver(
            ChapterCompletedToastPayload.TYPE
        ) { payload, context ->

            val chapter = QuestRegistry.getChapter(payload.chapterId)
                ?: return@registerGlobalReceiver

            // Only toast creation is handed to the client executor; the registry lookup above runs
            // directly in the callback.
            context.client().execute {

                Minecraft.getInstance().gui.toastManager().addToast(
                    ChapterCompletedToast(chapter)
                )
            }
        }
    }
}
