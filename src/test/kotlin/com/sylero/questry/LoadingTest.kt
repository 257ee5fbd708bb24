/*
 * Writes pack files, runs the reload listener over them and reads the result back through
 * QuestRegistry. The tests check that quest lines and chapters are ordered by numeric prefix, that
 * broken quest lines are skipped, and that omitted quest fields take default values. They also
 * cover name parsing, the resolver's errors for unknown requirements and cycles, and the
 * grouped-list deserializer on its own.
 */
package com.sylero.questry

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sylero.questry.features.serialization.GroupedListDeserializer
import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.features.definition.Quest
import com.sylero.questry.features.loading.QuestReloadListener
import com.sylero.questry.features.loading.QuestResolver
import com.sylero.questry.features.loading.QuestryLoadException
import com.sylero.questry.features.loading.parseOrderedName
import com.sylero.questry.features.serialization.QuestryGson
import com.sylero.questry.registry.QuestRegistry
import net.minecraft.server.packs.resources.ResourceManager
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue
import org.junit.jupiter.api.Test

class LoadingTest {
    /**
     * Writes the files into a fresh pack and runs a full reload over a resource manager that holds
     * only that pack.
     */
    private fun load(files: Map<String, String>) =
        QuestReloadListener.onResourceManagerReload(ResourceManager(listOf<Path>(writePack(files))))

    /**
     * This produces the quest as JSON text for a pack file, while quest() builds the same quest as
     * a model object for the resolver tests.
     */
    private fun q(id: String, vararg requires: String) =
        """{"id": "$id", "title": "$id", "tasks": [], "requires": [${requires.joinToString { "\"$it\"" }}]}"""

    private fun quest(id: String, vararg requires: String) =
        Quest(id = id, localId = id, title = id, requires = requires.toList(), tasks = emptyList(), rewards = emptyList())

    @Test
    fun `good quest lines load sorted by prefix while broken ones are skipped`() {
        // Each broken line breaks one rule. Nolead has no prefix, 04_dup repeats a quest id,
        // 05_unknown requires a missing id and 06_cycle has quests that require each other.
        // 03_nomain has no main.json and 07_malformed holds truncated JSON. Inside 2_beta, intro
        // has no prefix, and 9_b comes before 10_a by number.
        load(
            // Numeric order differs from name order, so only the prefix sort gives 2_beta before 10_alpha.
            questLine("10_alpha", q("x")) + questLine("nolead", q("x")) +
                questLine("04_dup", q("x"), q("x")) + questLine("05_unknown", q("x", "ghost")) +
                questLine("06_cycle", q("x", "y"), q("y", "x")) + mapOf(
                    "2_beta/main.json" to """{"title": "Beta"}""",
                    "2_beta/chapters/10_a.json" to """{"title": "A", "quests": [${q("a1")}]}""",
                    "2_beta/chapters/9_b.json" to """{"title": "B", "quests": [${q("b1")}, ${q("b2", "b1")}]}""",
                    "2_beta/chapters/intro.json" to """{"title": "No prefix", "quests": [${q("i")}]}""",
                    "03_nomain/chapters/01_chapter.json" to """{"title": "C", "quests": [${q("x")}]}""",
                    "07_malformed/main.json" to """{"title": "M"}""",
                    "07_malformed/chapters/01_chapter.json" to """{"title": "M", "quests": [""",
                )
        )
        val lines = QuestRegistry.getAllQuestLines()
        // A chapter with a duplicate quest id is dropped; its quest line stays, with no chapters.
        assertEquals(emptyList(), QuestRegistry.getChapters("questry:04_dup"))
        // Quest line ids keep their prefix, as in "questry:2_beta", while chapter ids drop it, as
        // in "questry:2_beta/b". The list contains 04_dup as well, and it is subtracted here.
        assertEquals(listOf("questry:2_beta", "questry:10_alpha"), lines.map { it.id } - "questry:04_dup")
        assertEquals(listOf("questry:2_beta/b", "questry:2_beta/a"), QuestRegistry.getChapters("questry:2_beta").map { it.id })
        assertEquals(listOf("questry:10_alpha/chapter"), QuestRegistry.getChapters("questry:10_alpha").map { it.id })
        // Quests follow the order of their quest lines, then of their chapters, then their
        // position in the file.
        assertEquals(
            listOf("questry:2_beta/b/b1", "questry:2_beta/b/b2", "questry:2_beta/a/a1", "questry:10_alpha/chapter/x"),
            lines.flatMap { it.chapters }.flatMap { it.quests }.map { it.id },
        )
    }

    @Test
    fun `omitted quest fields take the documented defaults`() {
        // Neither quest sets requires, rewards, rewardType or count, so they must come back as
        // empty lists, "simple" and 1.
        load(
            questLine(
                "01_defaults",
                """{"id": "q", "title": "Q", "tasks": [{"type": "collect", "item": "minecraft:stone"}]}""",
                """{"id": "r", "title": "R", "tasks": [], "rewards": [{"type": "item", "item": "minecraft:bread"}]}""",
            )
        )
        val quest = QuestRegistry.getQuest("questry:01_defaults/chapter/q")!!
        assertEquals(emptyList(), quest.requires)
        assertEquals(emptyList(), quest.rewards)
        assertEquals("simple", quest.rewardType)
        assertEquals(1, quest.tasks.single().count)
        assertEquals(1, QuestRegistry.getQuest("questry:01_defaults/chapter/r")!!.rewards.single().count)
    }

    @Test
    fun `ordered names need a numeric prefix and a name`() {
        // The name splits at the first underscore, so "02_main_story" gives order 2 and
        // "main_story". A missing prefix or an empty name gives null, but a prefix too large for
        // Int throws.
        val parsed = parseOrderedName("02_main_story")!!
        assertEquals(2, parsed.order)
        assertEquals("main_story", parsed.localId)
        assertNull(parseOrderedName("main_story"))
        assertNull(parseOrderedName("01_"))
        assertFailsWith<NumberFormatException> { parseOrderedName("99999999999_big") }
    }

    @Test
    fun `resolver rejects unknown requirements and reports cycle paths`() {
        // Resolve rejects a requirement that names no quest in the chapter, and its message names
        // the missing id.
        val unknown = Chapter("c", "c", 1, "C", listOf(quest("a", "ghost")))
        assertTrue("ghost" in assertFailsWith<QuestryLoadException> { QuestResolver.resolve(unknown) }.message!!)

        // Cycle messages give the path back to its start; a quest that requires itself gives "a ->
        // a".
        for ((quests, path) in listOf(listOf(quest("a", "b"), quest("b", "a")) to "a -> b -> a", listOf(quest("a", "a")) to "a -> a")) {
            val chapter = Chapter("c", "c", 1, "C", quests)
            val error = assertFailsWith<QuestryLoadException> { QuestResolver.detectCycles(chapter, QuestResolver.resolve(chapter)) }
            assertTrue(path in error.message!!, error.message)
        }
    }

    @Test
    fun `grouped lists read a flat array as one group, nested arrays as groups, and anything else as empty`() {
        // The target type is List<List<String>>. A flat array becomes one group and nested arrays
        // become one group each, while an empty array or an object gives an empty list.
        val type = TypeToken.getParameterized(List::class.java, TypeToken.getParameterized(List::class.java, String::class.java).type).type
        val gson = GsonBuilder().registerTypeAdapter(type, GroupedListDeserializer<String>()).create()
        fun read(json: String): List<List<String>> = gson.fromJson(json, type)
        assertEquals(listOf(listOf("a", "b")), read("""["a", "b"]"""))
        assertEquals(listOf(listOf("a", "b"), listOf("c")), read("""[["a", "b"], ["c"]]"""))
        assertEquals(emptyList(), read("[]"))
        assertEquals(emptyList(), read("""{"a": 1}"""))
    }
}
