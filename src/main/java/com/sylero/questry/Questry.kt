/*
 * Runs once when the mod starts: every registration finishes before the three event hooks are
 * attached. A join then pushes quest data to that one player, the end of a data pack reload pushes
 * it to every player, and a disconnect passes the leaving player to QuestAvailability.
 */
package com.sylero.questry

import com.sylero.questry.debug.DebugCommands
import com.sylero.questry.features.loading.QuestReloadListener
import com.sylero.questry.features.logic.QuestAvailability
import com.sylero.questry.features.logic.triggers.ScanTicker
import com.sylero.questry.features.progress.QuestProgressAttachment
import com.sylero.questry.network.QuestNetworking
import com.sylero.questry.network.QuestSyncSender
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Main entrypoint: registers the progress attachment, payloads, quest loading, the scan tick and
 * commands, and keeps each player's quests in sync.
 */
object Questry : ModInitializer {
    val LOGGER: Logger = LoggerFactory.getLogger("questry")

    override fun onInitialize() {
        QuestProgressAttachment.init()
        QuestNetworking.register()
        QuestReloadListener.register()
        ScanTicker.register()
        DebugCommands.register()

        // The joining player gets the sync alone, since the other players already hold the current
        // data.
        ServerPlayConnectionEvents.JOIN.register { handler, _, _ -> QuestSyncSender.sendTo(handler.player) }
        // Everyone is sent the sync after a reload, because the loaded quest lines may have
        // changed while they were online.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register { server, _, _ -> QuestSyncSender.sendToAll(server) }
        ServerPlayConnectionEvents.DISCONNECT.register { handler, _ -> QuestAvailability.onPlayerDisconnect(handler.player) }
    }
}
