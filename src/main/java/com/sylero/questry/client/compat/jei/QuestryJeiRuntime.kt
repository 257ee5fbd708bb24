/*
 * Holds the most recent quest lines and the current JEI runtime, if there is one, and keeps JEI's
 * quest recipes in step with them. Quest lines that arrive while no runtime exists are stored,
 * then applied when onRuntimeAvailable is called.
 */
package com.sylero.questry.client.compat.jei

import com.sylero.questry.client.compat.common.QuestCompatEntry
import com.sylero.questry.client.compat.common.QuestCompatResolver
import com.sylero.questry.features.definition.Questline
import mezz.jei.api.runtime.IJeiRuntime

object QuestryJeiRuntime {
    private var runtime: IJeiRuntime? = null

    // The latest quest lines received; applied again whenever a runtime becomes available.
    private var pendingQuestLines: List<Questline>? = null
    /**
     * The entries this object last added, so the next update can hide them before it adds their
     * replacements.
     */
    private var currentRecipes: List<QuestCompatEntry> = emptyList()

    fun onRuntimeAvailable(jeiRuntime: IJeiRuntime) {
        runtime = jeiRuntime
        // Applies the latest quest lines, including those that arrived while JEI was unavailable.
        pendingQuestLines?.let { updateRecipes(it) }
    }

    fun onRuntimeUnavailable() {
        runtime = null
        // Cleared so that the next runtime is never asked to hide entries that were added to the
        // old one.
        currentRecipes = emptyList()
    }

    fun updateRecipes(questLines: List<Questline>) {
        // Stored before the runtime check, so quest lines that arrive while JEI is unavailable are
        // kept for later.
        pendingQuestLines = questLines
        val jei = runtime ?: return

        val newRecipes = QuestCompatResolver.build(questLines)
        val recipeManager = jei.getRecipeManager()

        // Skipped on the first update after a runtime becomes available, because nothing has been
        // added to it yet.
        if (currentRecipes.isNotEmpty()) {
            recipeManager.hideRecipes(QuestJeiCategory.RECIPE_TYPE, currentRecipes)
        }
        recipeManager.addRecipes(QuestJeiCategory.RECIPE_TYPE, newRecipes)
        currentRecipes = newRecipes
    }
}
