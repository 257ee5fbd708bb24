package com.sylero.questry.features.progress

import com.mojang.serialization.Codec
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate
import net.fabricmc.fabric.api.attachment.v1.AttachmentType
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.resources.Identifier

/**
 * Wires [QuestState] into Fabric's data attachment API so quest progress is persisted.
 *
 * - [AttachmentType.persistent] → saved with the player's data
 * - [AttachmentType.copyOnDeath] → progress survives player death automatically
 * - [AttachmentType.syncWith] → synced to the owning player's client only
 *
 * Storage shape: `Map<questId, QuestState>`
 */
object QuestProgressAttachment {
    /**
     * One codec serves both disk persistence and client sync, so saved and synced progress share
     * the same questId-to-state shape.
     */
    private val MAP_CODEC: Codec<Map<String, QuestState>> =
        Codec.unboundedMap(Codec.STRING, QuestState.CODEC)

    /**
     * Saved data is keyed by this id, so renaming it would leave existing progress unread.
     */
    val TYPE: AttachmentType<Map<String, QuestState>> = AttachmentRegistry.create(
        Identifier.fromNamespaceAndPath("questry", "quest_progress")
    ) { builder ->
        builder
            .initializer { emptyMap() }
            .persistent(MAP_CODEC)
            .copyOnDeath()
            .syncWith(ByteBufCodecs.fromCodec(MAP_CODEC), AttachmentSyncPredicate.targetOnly())
    }

    /** Force class initialisation so the builder block runs at mod startup. */
    fun init() {}
}
