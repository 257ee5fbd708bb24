/*
 * Requests rewards for one quest by id as a custom packet payload; the companion supplies the
 * identifier, the type returned by type(), and a single-field codec.
 */
package com.sylero.questry.network

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.Identifier

/**
 * Payload yêu cầu nhận phần thưởng của quest.
 */
data class ClaimRewardsPayload(val questId: String) : CustomPacketPayload {
    override fun type(): CustomPacketPayload.Type<ClaimRewardsPayload> = TYPE

    companion object {
        val ID: Identifier = Identifier.fromNamespaceAndPath("questry", "claim_reward")
        val TYPE: CustomPacketPayload.Type<ClaimRewardsPayload> = CustomPacketPayload.Type(ID)
        /**
         * Only questId is sent, as a UTF-8 string, and decoding passes it straight to the
         * constructor.
         */
        val CODEC: StreamCodec<RegistryFriendlyByteBuf, ClaimRewardsPayload> = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ClaimRewardsPayload::questId,
            ::ClaimRewardsPayload
        )
    }
}
