/*
 * Holds one quest's completion and claim flags plus block placement counts per target, and CODEC
 * converts it to and from a record with three named fields. The defaults describe a quest with no
 * progress, which the manager uses when an id is missing.
 */
package com.sylero.questry.features.progress

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder

/**
 * Persistent state for a single quest. Stored as a map keyed by questId inside
 * [QuestProgressAttachment.TYPE].
 */
data class QuestState(
    val completed: Boolean = false,
    val claimed: Boolean = false,
    val blockPlaceCounts: Map<String, Int> = emptyMap(),
) {
    companion object {
        /**
         * Each field uses fieldOf, so decoding fails if any of the three keys is missing, and the
         * group order must match the constructor parameters for ::QuestState.
         */
        val CODEC: Codec<QuestState> = RecordCodecBuilder.create { instance ->
            instance.group(
                Codec.BOOL.fieldOf("completed").forGetter(QuestState::completed),
                Codec.BOOL.fieldOf("claimed").forGetter(QuestState::claimed),
                Codec.unboundedMap(Codec.STRING, Codec.INT)
                    .fieldOf("blockPlaceCounts")
                    .forGetter(QuestState::blockPlaceCounts),
            ).apply(instance, ::QuestState)
        }
    }
}
