package com.sylero.questry.features.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Gson deserializer for `List<List<T>>` structures used in quest definitions.
 *
 * Handles two JSON formats for task/reward groups:
 * 1. **Flat format:** `["task_1", "task_2", "task_3"]` → deserialized as a single group: `[[task_1, task_2, task_3]]`
 * 2. **Grouped format:** `[["task_1", "task_2"], ["task_3", "task_4"]]` → deserialized group by group: `[[task_1, task_2], [task_3, task_4]]`
 *
 * The deserializer detects the format by checking if the first element in the JSON array is a nested JSON array.
 * Anything that is not a JSON array, or an empty array, yields an empty list.
 *
 * @param T The element type (e.g., String for task IDs, Task for complete task definitions, Reward for rewards)
 */
class GroupedListDeserializer<T> : JsonDeserializer<List<List<T>>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<List<T>> {
        if (!json.isJsonArray) return emptyList()
        val jsonArray = json.asJsonArray
        // Checked before get(0) below, which would otherwise fail on an empty array.
        if (jsonArray.isEmpty) return emptyList()

        // Unwraps List<List<T>> twice: the outer type argument is List<T> and its own first
        // argument is T, the type each JSON element is deserialized as.
        val innerListType = (typeOfT as ParameterizedType).actualTypeArguments[0] as ParameterizedType
        val elementType = innerListType.actualTypeArguments[0]

        val firstElement = jsonArray.get(0)
        // Only the first element decides the format. In the nested branch every element must be an
        // array, or asJsonArray throws.
        return if (firstElement.isJsonArray)
            jsonArray.map { group -> group.asJsonArray.map { context.deserialize(it, elementType) } } // Nested → keep as-is
        else
            listOf(jsonArray.map { context.deserialize(it, elementType) }) // Flat → single group
    }
}
