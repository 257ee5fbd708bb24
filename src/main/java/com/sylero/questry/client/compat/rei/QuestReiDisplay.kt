/*
 * Wraps a QuestCompatEntry as a REI display. Each input group's stacks, and each output group,
 * become one ingredient, whose stacks are alternatives shown in a single slot. The title and quest
 * properties read through to the entry each time they are accessed.
 */
package com.sylero.questry.client.compat.rei

import com.sylero.questry.client.compat.common.QuestCompatEntry
import com.sylero.questry.features.definition.Quest
import me.shedaniel.rei.api.common.category.CategoryIdentifier
import me.shedaniel.rei.api.common.display.Display
import me.shedaniel.rei.api.common.display.DisplaySerializer
import me.shedaniel.rei.api.common.entry.EntryIngredient
import me.shedaniel.rei.api.common.util.EntryIngredients
import net.minecraft.resources.Identifier
import java.util.Optional

class QuestReiDisplay(
    val entry: QuestCompatEntry,
) : Display {
    val questlineTitle: String get() = entry.questlineTitle
    val chapterTitle: String get() = entry.chapterTitle
    val quest: Quest get() = entry.quest

    override fun getInputEntries(): List<EntryIngredient> = entry.inputGroups.map { group ->
        EntryIngredients.ofItemStacks(group.stacks)
    }

    override fun getOutputEntries(): List<EntryIngredient> = entry.outputGroups.map { group ->
        EntryIngredients.ofItemStacks(group)
    }

    override fun getCategoryIdentifier(): CategoryIdentifier<*> = QuestReiCategory.IDENTIFIER

    override fun getDisplayLocation(): Optional<Identifier> = Optional.empty()

    /**
     * These displays have no location and no serializer. They are created on demand by
     * QuestReiDisplayGenerator from the current entries.
     */
    override fun getSerializer(): DisplaySerializer<out Display>? = null
}
