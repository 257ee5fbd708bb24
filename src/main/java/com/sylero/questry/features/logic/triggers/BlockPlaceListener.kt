/*
 * Reacts to a block placement by bumping the stored block_place counter of each available quest
 * whose block_place targets match the block. It then attempts completion of that quest once
 * QuestValidator reports its tasks satisfied.
 */
package com.sylero.questry.features.logic.triggers

import com.sylero.questry.features.logic.QuestAvailability
import com.sylero.questry.features.logic.QuestCompletionService
import com.sylero.questry.features.logic.QuestValidator
import com.sylero.questry.features.logic.TargetMatcher
import com.sylero.questry.features.progress.QuestProgressManager
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.block.Block

// Records progress for block_place tasks.
object BlockPlaceListener {

    fun onBlockPlaced(player: ServerPlayer, block: Block) {
        val activeQuests = QuestAvailability.getAvailableQuests(player)

        for (quest in activeQuests) {
            // distinct() keeps two tasks with the same target string from incrementing the shared
            // counter twice for one placement.
            val targets = quest.tasks
                .filter { it.type == "block_place" && it.item != null }
                .map { it.item!! }
                .distinct()

            val matchingTargets = targets.filter { target ->
                TargetMatcher.matchesBlock(block, target)
            }
            if (matchingTargets.isEmpty()) continue
            // Counters are incremented before validation so that the satisfaction check reads a
            // count that includes this placement.
            for (target in matchingTargets) {
                QuestProgressManager.incrementBlockPlaceCount(player, quest.id, target)
            }

            if (!QuestValidator.isTasksSatisfied(player, quest)) continue
            QuestCompletionService.tryComplete(player, quest)
        }
    }
}
