/*
 * Answers REI recipe and usage lookups for quests. Looking up an item stack returns a display for
 * every quest that rewards that item (recipes) or requires it (usages). The entries supplier is
 * called on each lookup, so results follow whatever list it returns at that moment.
 */
package com.sylero.questry.client.compat.rei

import com.sylero.questry.client.compat.common.QuestCompatEntry
import me.shedaniel.rei.api.client.registry.display.DynamicDisplayGenerator
import me.shedaniel.rei.api.common.entry.EntryStack
import net.minecraft.world.item.ItemStack
import java.util.Optional

class QuestReiDisplayGenerator(
    private val entries: () -> List<QuestCompatEntry>,
) : DynamicDisplayGenerator<QuestReiDisplay> {

    override fun getRecipeFor(entry: EntryStack<*>): Optional<List<QuestReiDisplay>> {
        // Non-item entries yield no displays.
        val stack = entry.castValue<Any>() as? ItemStack ?: return Optional.empty()
        // Matching compares items only, so components and counts on either stack are ignored.
        val matching = entries().filter { compatEntry ->
            compatEntry.outputGroups.any { group -> group.any { it.`is`(stack.item) } }
        }
        // An empty match is reported as Optional.empty rather than as an Optional holding an empty
        // list.
        return if (matching.isEmpty()) Optional.empty()
        else Optional.of(matching.map { QuestReiDisplay(it) })
    }

    override fun getUsageFor(entry: EntryStack<*>): Optional<List<QuestReiDisplay>> {
        val stack = entry.castValue<Any>() as? ItemStack ?: return Optional.empty()
        val matching = entries().filter { compatEntry ->
            compatEntry.inputGroups.any { group -> group.stacks.any { it.`is`(stack.item) } }
        }
        return if (matching.isEmpty()) Optional.empty()
        else Optional.of(matching.map { QuestReiDisplay(it) })
    }
}
