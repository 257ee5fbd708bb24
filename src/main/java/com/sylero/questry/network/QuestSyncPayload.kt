/*
 * Defines a server-to-client packet made of two byte arrays. QuestSyncSender fills them with
 * gzip-compressed JSON: one holds all questlines and the other holds the player's active chapter
 * for each questline.
 */
package com.sylero.questry.network

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.Identifier

data class QuestSyncPayload(val questsData: ByteArray, val activeChaptersData: ByteArray) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<QuestSyncPayload> = TYPE

    companion object {
        /**
         * This is the limit in bytes on each array after compression, 2,097,152 or 2 MiB. An array
         * longer than this fails to encode or decode instead of being sent or allocated.
         */
        private const val MAX_PAYLOAD_SIZE = 2_097_152

        val ID: Identifier = Identifier.fromNamespaceAndPath("questry", "quest_sync")
        val TYPE: CustomPacketPayload.Type<QuestSyncPayload> = CustomPacketPayload.Type(ID)

        /**
         * Field order is wire order, quests first and then active chapters. Each field is written
         * as a VarInt length followed by the raw bytes.
         */
        val CODEC: StreamCodec<RegistryFriendlyByteBuf, QuestSyncPayload> =
            StreamCodec.composite(
                ByteBufCodecs.byteArray(MAX_PAYLOAD_SIZE), QuestSyncPayload::questsData,
                ByteBufCodecs.byteArray(MAX_PAYLOAD_SIZE), QuestSyncPayload::activeChaptersData,
                ::QuestSyncPayload)
    }
}
