/*
 * Describes a network payload carrying one chapter ID, with a companion object holding its
 * identifier, payload type and UTF-8 string codec.
 */
package com.sylero.questry.network

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.Identifier

/**
 * Payload for triggering a chapter completion toast/notification.
 *
 * Carries the ID of the completed chapter.
 */
data class ChapterCompletedToastPayload(val chapterId: String) : CustomPacketPayload {

    /**
     * Every instance reports the same companion TYPE, which is built from ID.
     */
    override fun type() = TYPE

    companion object {
        val ID: Identifier = Identifier.fromNamespaceAndPath("questry", "chapter_completed_toast")
        val TYPE = CustomPacketPayload.Type<ChapterCompletedToastPayload>(ID)

        /**
         * Writes chapterId as a UTF-8 string and, when reading, passes that string to the
         * constructor.
         */
        val CODEC: StreamCodec<RegistryFriendlyByteBuf, ChapterCompletedToastPayload> =
            StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, ChapterCompletedToastPayload::chapterId,
                ::ChapterCompletedToastPayload
            )
    }
}
