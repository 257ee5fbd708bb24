/*
 * Defines a packet that carries one quest id string; QuestNetworking registers it for the
 * server-to-client direction.
 */
package com.sylero.questry.network

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.Identifier

data class QuestCompletedToastPayload(val questId: String) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<QuestCompletedToastPayload> = TYPE

    companion object {
        /**
         * TYPE is built from this identifier, and the registry keys the codec by TYPE, so both
         * sides must use the same identifier.
         */
        val ID: Identifier = Identifier.fromNamespaceAndPath("questry", "quest_completed_toast")
        val TYPE: CustomPacketPayload.Type<QuestCompletedToastPayload> = CustomPacketPayload.Type(ID)

        /**
         * The wire form is only the UTF-8 id string, and decoding passes it straight to the
         * constructor, so any new field needs its own codec and getter pair here.
         */
        val CODEC: StreamCodec<RegistryFriendlyByteBuf, QuestCompletedToastPayload> =
            StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, QuestCompletedToastPayload::questId,
                ::QuestCompletedToastPayload)
    }
}
