package com.sylero.questry.features.loading

/**
 * Thrown when quest definitions fail validation or graph checks.
 */
class QuestryLoadException(message: String) : Exception(message)
