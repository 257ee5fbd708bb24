/*
 * Builds a quest sync packet for one player and sends it to that player or to every online player.
 * The registry's questlines are serialized to JSON, and a map from questline id to the chapter id
 * resolved for that player is serialized beside it. Both strings are gzip-compressed into
 * QuestSyncPayload. sendToAll rebuilds the packet for each player because the chapter map differs
 * from player to player.
 */
package com.sylero.questry.network

import com.sylero.questry.features.definition.Questline
import com.sylero.questry.features.logic.ActiveChapterResolver
import com.sylero.questry.features.serialization.QuestryGson
import com.sylero.questry.registry.QuestRegistry
import com.sylero.questry.util.GzipUtil

import java.lang.reflect.Type

import net.fabricmc.fabric.api.networking.v1.PlayerLookup
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer

import com.google.gson.reflect.TypeToken

object QuestSyncSender {

    private val LIST_TYPE: Type = object : TypeToken<List<Questline>>() {}.type
    private val MAP_TYPE: Type = object : TypeToken<Map<String, String>>() {}.type

    private fun buildPayload(player: ServerPlayer): QuestSyncPayload {
        val questLines = QuestRegistry.getAllQuestLines()
        val questsJson = QuestryGson.INSTANCE.toJson(questLines, LIST_TYPE)

        // Questline id -> id of the chapter currently active for this player
        val activeChapters = questLines.mapNotNull { ql ->
            ActiveChapterResolver.resolve(player, ql)?.let { chapter -> ql.id to chapter.id }
        }.toMap()
        // mapNotNull dropped the questlines with no resolved chapter, so the client sees a missing
        // key for them rather than a null value.
        val activeChaptersJson = QuestryGson.INSTANCE.toJson(activeChapters, MAP_TYPE)

        return QuestSyncPayload(GzipUtil.compress(questsJson), GzipUtil.compress(activeChaptersJson))
    }

    fun sendTo(player: ServerPlayer) {
        ServerPlayNetworking.send(player, buildPayload(player))
    }

    fun sendToAll(server: MinecraftServer) {
        PlayerLookup.all(server).forEach { sendTo(it) }
    }
}
