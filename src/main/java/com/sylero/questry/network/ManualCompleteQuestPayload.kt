/*
 * Names one quest for manual completion as a custom packet payload, with its identifier, type and
 * codec for the single questId field.
 */
package com.sylero.questry.network

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.Identifier

/**
 * On the server the handler ignores ids missing from QuestRegistry and quests that have tasks or
 * are not available to the player.
 */
data class ManualCompleteQuestPayload(
    val questId: String
) : CustomPacketPayload {
    override fun type(): CustomPacketPayload.Type<ManualCompleteQuestPayload> = TYPE

    companion object {
        val ID: Identifier = Identifier.fromNamespaceAndPath("questry", "manual_complete_quest")
        val TYPE: CustomPacketPayload.Type<ManualCompleteQuestPayload> = CustomPacketPayload.Type(ID)
        val CODEC: StreamCodec<RegistryFriendlyByteBuf, ManualCompleteQuestPayload> =
            StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, ManualCompleteQuestPayload::questId,
                ::ManualCompleteQuestPayload
            )
    }
}
