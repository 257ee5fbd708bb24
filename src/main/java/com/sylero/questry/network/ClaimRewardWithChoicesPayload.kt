/*
 * Bundles a quest id and a chosen reward index into one custom packet payload, with an identifier,
 * a matching payload type and a codec for both fields.
 */
package com.sylero.questry.network

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.Identifier

/**
 * Payload nhận phần thưởng có lựa chọn: quest và chỉ số phần thưởng đã chọn.
 */
data class ClaimRewardWithChoicesPayload(
    val questId: String,
    val chosenIndex: Int,
) : CustomPacketPayload {
    override fun type(): CustomPacketPayload.Type<ClaimRewardWithChoicesPayload> = TYPE

    companion object {
        val ID: Identifier = Identifier.fromNamespaceAndPath("questry", "claim_reward_with_choices")
        val TYPE: CustomPacketPayload.Type<ClaimRewardWithChoicesPayload> =
            CustomPacketPayload.Type(ID)
        /**
         * Encodes questId as a UTF-8 string followed by chosenIndex as a VarInt, and decodes in
         * that same order before calling the constructor, so swapping the pairs changes the wire
         * format.
         */
        val CODEC: StreamCodec<RegistryFriendlyByteBuf, ClaimRewardWithChoicesPayload> =
            StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8,
                ClaimRewardWithChoicesPayload::questId,
                ByteBufCodecs.VAR_INT,
                ClaimRewardWithChoicesPayload::chosenIndex,
                ::ClaimRewardWithChoicesPayload
            )
    }
}
