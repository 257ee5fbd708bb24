/*
 * Hooks quests into REI by registering the quest category and a dynamic display generator keyed by
 * the same identifier.
 */
package com.sylero.questry.client.compat.rei

import com.sylero.questry.client.compat.common.QuestCompatResolver
import me.shedaniel.rei.api.client.plugins.REIClientPlugin
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry

class QuestryReiPlugin : REIClientPlugin {

    override fun registerCategories(registry: CategoryRegistry) {
        registry.add(QuestReiCategory())
    }

    override fun registerDisplays(registry: DisplayRegistry) {
        // The lambda calls QuestCompatResolver on every lookup instead of taking a snapshot of the
        // entries at registration time.
        registry.registerDisplayGenerator(
            QuestReiCategory.IDENTIFIER,
            QuestReiDisplayGenerator(entries = { QuestCompatResolver.currentCompatEntries() })
        )
    }
}
