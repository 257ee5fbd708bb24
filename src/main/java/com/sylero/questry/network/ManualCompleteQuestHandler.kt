package com.sylero.questry.network

import com.sylero.questry.features.logic.QuestAvailability
import com.sylero.questry.features.logic.QuestCompletionService
import com.sylero.questry.features.logic.QuestNotifier
import com.sylero.questry.features.progress.QuestProgressManager
import com.sylero.questry.registry.QuestRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking

object ManualCompleteQuestHandler {
    fun register() {
        // Unknown quest ids and quests that have tasks are ignored without any reply.
        ServerPlayNetworking.registerGlobalReceiver(ManualCompleteQuestPayload.TYPE) { payload, context ->
            val player = context.player()

            // Tìm quest hiện tại
            val quest = QuestRegistry.getQuest(payload.questId) ?: run {
                // Quest tìm kiếm không thể được lấy
                return@registerGlobalReceiver
            }

            // Hoàn thành thủ công chỉ đối với quest không có nhiệm vụ
            if (quest.tasks.isEmpty()) {
                // Kiểm tra quest đã được mở
                val availableQuests = QuestAvailability.getAvailableQuests(player)
                // Refuses quests not yet available to this player, so a client cannot complete a
                // locked quest by sending its id.
                if (availableQuests.none { it.id == quest.id }) {
                    return@registerGlobalReceiver
                }

                // Hoàn thành quest không có nhiệm vụ
                if (QuestProgressManager.markCompleted(player, quest.id)) {                     // Gửi thông báo và cập nhật
                    // Runs only when markCompleted returns true, so notifications and sync are not
                    // sent otherwise.
                    QuestNotifier.notifyCompleted(player, quest)
                    QuestSyncSender.sendTo(player)

                    // Kiểm tra hoàn thành chương
                    val chapter = QuestRegistry.findChapterContaining(quest.id)
                    // A quest outside every chapter skips the chapter check.
                    if (chapter != null) {
                        if (QuestCompletionService.isChapterFullyCompleted(player, chapter)) {
                            QuestNotifier.notifyChapterCompleted(player, chapter)
                        }
                    }

                    // Kiểm tra xem có quest nào khác nên mở không
                    QuestCompletionService.recheckAvailableQuests(player)
                }
            }
        }

    }
}
