package com.sylero.questry.features.logic

import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.features.definition.Quest
import com.sylero.questry.network.ChapterCompletedToastPayload
import com.sylero.questry.network.QuestCompletedToastPayload
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.server.level.ServerPlayer

/**
 * Sends in-game toast notifications to the player when a quest or chapter is completed.
 * The quest completion payload carries the quest ID, the chapter completion payload the chapter ID.
 */
object QuestNotifier {

    fun notifyCompleted(player: ServerPlayer, quest: Quest) {
        // Sent only to this player; the payload carries just the quest ID.
        ServerPlayNetworking.send(player, QuestCompletedToastPayload(quest.id))
    }

    fun notifyChapterCompleted(player: ServerPlayer, chapter: Chapter) {
        // Sent only to this player; the payload carries just the chapter ID.
        ServerPlayNetworking.send(player, ChapterCompletedToastPayload(chapter.id))
    }
}
