/*
 * Registers the quest category with JEI and passes the runtime's arrival and departure on to
 * QuestryJeiRuntime. At startup the category gets an empty recipe list; quest entries are added
 * later through the runtime, once quest lines exist.
 */
package com.sylero.questry.client.compat.jei

import mezz.jei.api.IModPlugin
import mezz.jei.api.JeiPlugin
import mezz.jei.api.registration.IRecipeCategoryRegistration
import mezz.jei.api.registration.IRecipeRegistration
import mezz.jei.api.runtime.IJeiRuntime
import net.minecraft.resources.Identifier

@JeiPlugin
class QuestryJeiPlugin : IModPlugin {
    override fun getPluginUid(): Identifier =
        Identifier.fromNamespaceAndPath("questry", "jei_plugin")

    override fun registerCategories(registration: IRecipeCategoryRegistration) {
        val guiHelper = registration.getJeiHelpers().getGuiHelper()
        registration.addRecipeCategories(QuestJeiCategory(guiHelper))
    }

    override fun registerRecipes(registration: IRecipeRegistration) {
        // Starts empty on purpose; QuestryJeiRuntime.updateRecipes adds the real entries when it
        // has a runtime.
        registration.addRecipes(QuestJeiCategory.RECIPE_TYPE, emptyList())
    }

    override fun onRuntimeAvailable(runtime: IJeiRuntime) {
        QuestryJeiRuntime.onRuntimeAvailable(runtime)
    }

    override fun onRuntimeUnavailable() {
        QuestryJeiRuntime.onRuntimeUnavailable()
    }
}
