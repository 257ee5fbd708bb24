package com.sylero.questry.features.serialization

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.google.gson.reflect.TypeToken
import com.sylero.questry.features.definition.QuestJson
import com.sylero.questry.features.definition.Reward
import com.sylero.questry.features.definition.Task

/**
 * Centralized Gson instance for Questry.
 *
 * Configured with:
 * - [GroupedListDeserializer] for grouped lists of strings, tasks and rewards
 * - Instance creators, so fields missing from the JSON keep the Kotlin defaults
 * - Pretty printing for human-readable config files
 *
 * **Usage:** Access the shared instance via [INSTANCE] for JSON serialization/deserialization.
 */
object QuestryGson {
    /**
     * Adapters are keyed by the full generic type, so only values declared exactly as
     * List<List<String>>, List<List<Task>> or List<List<Reward>> take the grouped path. Writing
     * stays on Gson's defaults.
     */
    val INSTANCE: Gson = GsonBuilder()
        .registerTypeAdapter(object : TypeToken<List<List<String>>>() {}.type, GroupedListDeserializer<String>())
        .registerTypeAdapter(object : TypeToken<List<List<Task>>>() {}.type, GroupedListDeserializer<Task>())
        .registerTypeAdapter(object : TypeToken<List<List<Reward>>>() {}.type, GroupedListDeserializer<Reward>())
        .registerTypeAdapter(QuestJson::class.java, InstanceCreator { QuestJson(id = "", title = "", tasks = emptyList()) })
        .registerTypeAdapter(Task::class.java, InstanceCreator { Task(type = "") })
        .registerTypeAdapter(Reward::class.java, InstanceCreator { Reward(type = "") })
        .setPrettyPrinting()
        .create()
}
