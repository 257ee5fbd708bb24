package com.sylero.questry.client.quests.screen.components

import com.sylero.questry.features.definition.Chapter

/**
 * Pure layout system — no rendering, no mutable state.
 *
 * Given a [Chapter], produces a flat list of [QuestRowEntry] positions
 * that the left page component can use to render quest rows.
 */
class QuestBookLayout(
    private val rowHeight: Int,
    private val topPadding: Int = 6,
    private val bottomPadding: Int = 6
) {

    fun compute(chapter: Chapter?): List<QuestRowEntry> {
        if (chapter == null) return emptyList()
        // Rows stack from topPadding with no gaps; a rowHeight of 24 gives y values 6, 30, 54.
        var y = topPadding
        return chapter.quests.map { quest ->
            QuestRowEntry(quest = quest, y = y, height = rowHeight).also {
                y += rowHeight
            }
        }
    }

    /**
     * Total content height (from first row top to last row bottom + padding).
     * Used to compute maximum scroll offset.
     */
    fun contentHeight(chapter: Chapter?): Int {
        // A null chapter or one with no quests gives only topPadding, without bottomPadding.
        val last = compute(chapter).lastOrNull() ?: return topPadding
        return last.y + last.height + bottomPadding
    }
}
