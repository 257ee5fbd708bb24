/*
 * Applies the server's quest sync packet. Both payload fields are gzip-compressed JSON, which is
 * decompressed and parsed with the shared Gson instance into a questline list and a
 * string-to-string map of active chapters. The results are then applied on the client executor:
 * the quest registry is reloaded, the active-chapter cache is replaced, and JEI recipes are
 * refreshed if JEI is installed.
 */
package com.sylero.questry.client.network

import com.sylero.questry.client.compat.jei.QuestryJeiRuntime
import com.sylero.questry.client.quests.screen.data.ClientActiveChapters
import com.sylero.questry.features.definition.Questline
import com.sylero.questry.features.serialization.QuestryGson
import com.sylero.questry.network.QuestSyncPayload
import com.sylero.questry.registry.QuestRegistry
import com.sylero.questry.util.GzipUtil

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.loader.api.FabricLoader

import com.google.gson.reflect.TypeToken

object QuestSyncReceiver {

    /**
     * Gson needs these TypeToken-captured generic types to build typed List and Map values instead
     * of raw collections.
     */
    private val LIST_TYPE = object : TypeToken<List<Questline>>() {}.type
    private val MAP_TYPE = object : TypeToken<Map<String, String>>() {}.type

    fun register() {

        ClientPlayNetworking.registerGlobalReceiver(
            QuestSyncPayload.TYPE
        ) { payload, context ->
            val questsJson = GzipUtil.decompress(payload.questsData)
            val activeChaptersJson = GzipUtil.decompress(payload.activeChaptersData)

            val questLines: List<Questline> = QuestryGson.INSTANCE.fromJson(
                questsJson,
                LIST_TYPE
            )

            val activeChapters: Map<String, String> = QuestryGson.INSTANCE.fromJson(
                activeChaptersJson,
                MAP_TYPE
            )

            // Decompression and parsing run in the callback itself, and only the state changes are
            // deferred. The registry and JEI therefore receive the same parsed list.
            context.client().execute {
                QuestRegistry.load(questLines)
                ClientActiveChapters.update(activeChapters)
                // The isModLoaded check means the JEI integration is only called when JEI is
                // present.
                if (FabricLoader.getInstance().isModLoaded("jei")) QuestryJeiRuntime.updateRecipes(questLines)
            }
        }
    }
}
