package com.sylero.questry.features.logic

import com.sylero.questry.features.definition.Quest
import net.minecraft.server.level.ServerPlayer

/**
 * Validates whether a player has satisfied all tasks required to complete a quest.
 * Stateless: takes the quest and player as inputs and returns a boolean.
 */
object QuestValidator {

    /**
     * Returns true only when ALL tasks in the quest are satisfied.
     * A quest with no tasks is never auto-completable.
     */
    fun isTasksSatisfied(player: ServerPlayer, quest: Quest): Boolean {
        // all() on an empty list is true, so without this a task-less quest would complete on
        // every recheck.
        if (quest.tasks.isEmpty()) return false
        // Stops at the first unsatisfied task.
        return quest.tasks.all { TaskChecker.isSatisfied(player, quest, it) }
    }
}
