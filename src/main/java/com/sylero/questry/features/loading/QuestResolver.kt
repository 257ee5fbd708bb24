package com.sylero.questry.features.loading

import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.features.definition.Quest

object QuestResolver {

    /**
     * Resolves `requires` local identifiers into direct references to Quest objects in the chapter.
     * Throws QuestryLoadException if any reference is unknown.
     * Returns a map from each quest's full ID to its list of resolved dependencies.
     */
    fun resolve(chapter: Chapter): Map<String, List<ResolvedRequirement>> {
        // Keyed by local ID; if two quests share a local ID, the later one wins and every
        // `requires` entry resolves to it.
        val quests = chapter.quests.associateBy { it.localId }

        // Keyed by full quest ID, so a duplicate ID keeps only the last quest's list. A quest
        // requiring itself resolves here and is only rejected by detectCycles.
        return chapter.quests.associate { quest ->
            quest.id to quest.requires.map { localId ->
                val requiredQuest = quests[localId]
                    ?: throw QuestryLoadException(
                        "Quest '${quest.id}' requires unknown quest '$localId' in chapter '${chapter.id}'"
                    )
                ResolvedRequirement(requiredQuest)
            }
        }
    }

    /**
     * Verifies there are no circular dependencies in the chapter's quest graph.
     * Uses a depth-first search with an explicit path stack.
     * Throws QuestryLoadException with the cycle path in the message if one is found.
     */
    fun detectCycles(chapter: Chapter, resolved: Map<String, List<ResolvedRequirement>>) {
        val temporarilyVisited = mutableSetOf<String>() // currently in DFS stack
        val visited = mutableSetOf<String>()             // fully processed

        fun visit(questId: String, path: MutableList<String>) {
            // Each quest is expanded at most once across all start points.
            if (questId in visited) return

            // Meeting a quest that is still on the current path is a back edge, i.e. a cycle.
            if (questId in temporarilyVisited) {
                val cycleStart = path.indexOf(questId)
                // Example: path [a, b, c] revisiting b reports "b -> c -> b"; a self-requirement
                // reports "a -> a".
                val cycle = path.subList(cycleStart, path.size) + questId
                throw QuestryLoadException(
                    "Circular dependency detected: ${cycle.joinToString(" -> ")}"
                )
            }

            temporarilyVisited.add(questId)
            path.add(questId)

            // Quests missing from the resolved map count as having no requirements.
            resolved[questId]?.forEach { req -> visit(req.quest.id, path) }

            // Popping what was pushed keeps path equal to the live recursion stack.
            path.removeAt(path.lastIndex)
            temporarilyVisited.remove(questId)
            visited.add(questId)
        }

        // Starting from every quest reaches quests no other quest requires.
        chapter.quests.forEach { quest -> visit(quest.id, mutableListOf()) }
    }
}
