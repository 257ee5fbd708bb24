/*
 * Drives the server rules through one lazily built TestGame with a quest line per feature: stat
 * tasks, block placement, scanned state, requires chains, chapter gating, manual completion,
 * rewards, choice rewards and persistence. Because each test works only on its own line, the
 * shared progress of the other lines does not affect it. State is read back by parsing the JSON
 * that the progress command prints. Claims and manual completion go through the client payloads,
 * so the server's own checks decide the outcome.
 */
package com.sylero.questry

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sylero.questry.features.progress.QuestProgressAttachment
import com.sylero.questry.network.ClaimRewardWithChoicesPayload
import com.sylero.questry.network.ClaimRewardsPayload
import com.sylero.questry.network.ManualCompleteQuestPayload
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.client.Minecraft
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.junit.jupiter.api.Test

/** Vanilla ids without the namespace: "chest", "#logs". */
private fun mc(id: String) = if (id.startsWith("#")) "#minecraft:${id.drop(1)}" else "minecraft:$id"
/**
 * The target goes under the key that key() picks for the task type. Count is always written, and
 * slot only when it is given.
 */
private fun task(type: String, target: String, count: Int = 1, slot: String? = null) =
    """{"type":"$type","${key(type)}":"${mc(target)}","count":$count${if (slot == null) "" else ""","slot":"$slot""""}}"""
/**
 * Kill tasks use entity, the enter_ types use the rest of their name, dimension uses itself, and
 * every other type uses item.
 */
private fun key(type: String) = when (type) {
    "kill_entity" -> "entity"
    "enter_biome", "enter_structure", "enter_poi" -> type.removePrefix("enter_")
    "dimension" -> type
    else -> "item"
}
/**
 * Extra is pasted after the tasks array, so it has to begin with a comma.
 */
private fun quest(id: String, vararg tasks: String, extra: String = "") =
    """{"id":"$id","title":"Quest $id","tasks":[${tasks.joinToString()}]$extra}"""
private fun reward(item: String, count: Int) = """{"type":"item","item":"${mc(item)}","count":$count}"""
private fun xp(count: Int) = """{"type":"experience","count":$count}"""
/**
 * The fragment begins with a comma so that it can be passed as extra to quest(); rewardType
 * defaults to simple.
 */
private fun rewards(vararg r: String, type: String = "simple") = ""","rewardType":"$type","rewards":[${r.joinToString()}]"""

/** One game for the class: the launcher's state is global. */
private val game by lazy {
    TestGame(writePack(
        questLine("04_stats",
            quest("crafted", task("item_crafted", "#planks", 3)),
            quest("killed", task("kill_entity", "#undead", 2)),
            quest("used", task("use_item", "experience_bottle")),
            quest("mined", task("block_break", "cobblestone"))) +
        questLine("05_place",
            quest("chest_a", task("block_place", "chest", 2)),
            quest("chest_b", task("block_place", "chest", 2))) +
        questLine("06_scan",
            quest("inv", task("item_in_inventory", "iron_ingot", 70)),
            quest("offhand", task("held_item", "shield", slot = "off_hand")),
            quest("head", task("worn_armor", "iron_helmet", slot = "head")),
            quest("forest", task("enter_biome", "#is_forest")),
            quest("village", task("enter_structure", "#village")),
            quest("home", task("enter_poi", "home")),
            quest("nether", task("dimension", "the_nether")),
            quest("mainhand", task("held_item", "shield", slot = "main_hand")),
            quest("bootshead", task("worn_armor", "iron_boots", slot = "head")),
            quest("meeting", task("enter_poi", "meeting"))) +
        questLine("07_chain",
            quest("toasted", task("item_in_inventory", "torch")),
            quest("cascaded", task("item_in_inventory", "torch"), extra = ""","requires":["toasted"]""")) +
        mapOf(
            "08_gated/main.json" to """{"title":"Gated"}""",
            "08_gated/chapters/01_first.json" to """{"title":"First","quests":[${quest("gate", task("use_item", "stick"))}]}""",
            "08_gated/chapters/02_second.json" to """{"title":"Second","quests":[${quest("later", task("item_in_inventory", "crafting_table"))}]}""",
        ) +
        questLine("09_manual",
            quest("free"),
            quest("pending", task("item_in_inventory", "written_book")),
            quest("locked", extra = ""","requires":["pending"]""")) +
        questLine("10_rewards",
            quest("paid", task("kill_entity", "cow"), extra = rewards(reward("diamond", 3), xp(7))),
            quest("full", task("kill_entity", "creeper"), extra = rewards(reward("book", 1))),
            quest("early", task("item_in_inventory", "written_book"), extra = rewards(reward("stick", 4), xp(5)))) +
        questLine("11_choice",
            quest("pick", task("block_break", "sand"),
                extra = rewards(reward("bread", 2), reward("apple", 5), type = "choice"))) +
        questLine("12_persist",
            quest("kept", task("use_item", "iron_pickaxe"), extra = rewards(xp(2))),
            quest("partial", task("block_place", "ender_chest", 3)))
    ))
}

class ServerJobsTest {
    /**
     * These ids assume that each quest made by questLine sits in a chapter with the local id
     * chapter.
     */
    private fun ids(line: String, vararg quests: String) = quests.map { "questry:$line/chapter/$it" }

    /** The server player's progress, as the `progress` command prints it. */
    private fun progress(): JsonObject =
        JsonParser.parseString(game.run("progress").lines().first { it.startsWith("progress: ") }.substring(10)).asJsonObject
    /**
     * A quest with no entry yet gives null, so done and claimed read false for it, while placed
     * throws.
     */
    private fun state(id: String) = progress()[id]?.asJsonObject

    private fun done(id: String) = state(id)?.get("completed")?.asBoolean == true
    private fun claimed(id: String) = state(id)?.get("claimed")?.asBoolean == true
    private fun placed(id: String, block: String) = state(id)!!["blockPlaceCounts"].asJsonObject["minecraft:$block"].asInt

    /**
     * Reading game first forces the lazy launch, so the client player exists before the payload is
     * sent.
     */
    private fun send(payload: CustomPacketPayload) = game.let { ClientPlayNetworking.send(payload) }

    /** [item]s in `inventory` slots, or on the ground with [where] = "dropped at". */
    private fun count(out: String, item: String, where: String = "slot") =
        Regex("""^$where [^:]*: (\d+) minecraft:$item$""", RegexOption.MULTILINE).findAll(out).sumOf { it.groupValues[1].toInt() }

    @Test
    fun `stat tasks complete when the stat is awarded, summed over tag members`() {
        // Two oak planks against three needed, and one zombie against two, leave both quests
        // short. One more tag member then gives 2 + 1 = 3 and 1 + 1 = 2.
        val (crafted, killed, used, mined) = ids("04_stats", "crafted", "killed", "used", "mined")
        game.run("craft minecraft:oak_planks 2", "kill minecraft:zombie")
        listOf(crafted, killed).forEach { assertFalse(done(it), it) }
        // one at a time: a completion rechecks all quests, hiding a missed trigger
        val awards = listOf("craft minecraft:birch_planks", "kill minecraft:skeleton", "use minecraft:experience_bottle", "mine minecraft:cobblestone")
        awards.zip(listOf(crafted, killed, used, mined)).forEach { (award, quest) -> game.run(award); assertTrue(done(quest), award) }
    }

    @Test
    fun `a placement counts for every quest placing that block`() {
        // Both quests place a chest and need 2. A single placement raises both counts to 1, and
        // the second placement completes both.
        val quests = ids("05_place", "chest_a", "chest_b")
        game.run("place minecraft:chest")
        quests.forEach { assertEquals(1, placed(it, "chest"), it); assertFalse(done(it), it) }
        game.run("place minecraft:chest")
        quests.forEach { assertTrue(done(it), it) }
    }

    @Test
    fun `state tasks are scanned every 20 ticks`() {
        // one state a scan: a completion rechecks all quests, hiding a type the scan skips
        val steps = listOf(
            "nether" to listOf("dimension minecraft:the_nether"),
            "home" to listOf("goto 400 64 400", "poi minecraft:home", "goto 405 64 400", "poi minecraft:meeting", "goto 402 64 400"),
            "forest" to listOf("biome minecraft:birch_forest"),
            "village" to listOf("structure minecraft:village_desert"),
            "inv" to listOf("give minecraft:iron_ingot 70"),
            "offhand" to listOf("hold minecraft:shield off_hand"),
            "head" to listOf("wear minecraft:iron_helmet head", "wear minecraft:iron_boots feet"),
        )
        // After each setup, 19 ticks leave the quest undone, and the next tick brings the scan
        // that completes it. For home, the player ends at x 402 between the two points, and only
        // home is expected to complete.
        for ((quest, setup) in steps) {
            val (id) = ids("06_scan", quest)
            game.run(*setup.toTypedArray(), "tick 19")
            assertFalse(done(id), quest)
            game.run("tick 1")
            assertTrue(done(id), quest)
        }
        // These must stay undone: the shield is held only in the off hand, the boots are worn on
        // the feet rather than the head, and the meeting point was not counted.
        ids("06_scan", "mainhand", "bootshead", "meeting").forEach { assertFalse(done(it), it) }
    }

    @Test
    fun `completion shows a toast, cascades through requires and gates later chapters`() {
        val (toasted, cascaded) = ids("07_chain", "toasted", "cascaded")
        game.run("give minecraft:torch")
        assertFalse(done(toasted))
        // A single scan completes toasted, and cascaded, which requires it and needs the same
        // torch, completes in that same tick; a toast appears for each.
        val scan = game.run("tick 20")
        assertContains(scan, "toast: Quest completed! | Quest toasted |")
        assertContains(scan, "toast: Quest completed! | Quest cascaded |")
        assertTrue(done(toasted))
        assertTrue(done(cascaded))

        // Later sits in the second chapter, so holding its crafting table is not enough until the
        // stick use completes gate and with it the First chapter.
        val later = "questry:08_gated/second/later"
        game.run("give minecraft:crafting_table", "tick 20")
        assertFalse(done(later))
        val gate = game.run("use minecraft:stick")
        assertTrue(done("questry:08_gated/first/gate"))
        assertContains(gate, "toast: Chapter completed! | First")
        game.run("tick 20")
        assertTrue(done(later))
    }

    @Test
    fun `manual completion only for available task-less quests`() {
        val (free, pending, locked) = ids("09_manual", "free", "pending", "locked")
        // The order is locked, which waits on pending, then pending, which has a task, then free.
        // Only free, with no tasks and no requires, completes.
        listOf(locked, pending, free).forEach { send(ManualCompleteQuestPayload(it)) }
        assertContains(game.run("progress"), "toast: Quest completed! | Quest free |")
        assertTrue(done(free))
        assertFalse(done(pending))
        assertFalse(done(locked))
    }

    @Test
    fun `simple rewards are given once after completion, dropped when the inventory is full`() {
        val (paid, full, early) = ids("10_rewards", "paid", "full", "early")
        try {
            // Loot reads the diamond count, the stick count and the experience value that follows
            // "experience: ".
            val loot = { out: String -> listOf("diamond", "stick").map { count(out, it) } + out.substringAfter("experience: ").lines()[0].toInt() }
            val (diamonds, sticks, xp) = loot(game.run("kill minecraft:cow", "inventory"))
            // Early's written book was never given, so its claim is ignored. Paid was finished by
            // the cow kill, so it adds 3 diamonds and 7 experience, and a second claim adds
            // nothing.
            send(ClaimRewardsPayload(early))
            send(ClaimRewardsPayload(paid))
            val once = loot(game.run("inventory"))
            assertEquals(listOf(diamonds + 3, sticks, xp + 7), once)
            assertFalse(claimed(early))
            assertTrue(claimed(paid))
            send(ClaimRewardsPayload(paid))
            assertEquals(once, loot(game.run("inventory")))

            // 2304 stone is 36 stacks of 64, which fills the main inventory, so the single book
            // from the claim is dropped instead.
            game.run("give minecraft:stone 2304", "kill minecraft:creeper")
            send(ClaimRewardsPayload(full))
            val dropped = game.run("inventory")
            assertEquals(0, count(dropped, "book"))
            assertEquals(1, count(dropped, "book", "dropped at"), dropped)
        } finally {
            // Dying empties the inventory, so the stone does not carry over into the tests that
            // follow.
            game.run("die") // empties the inventory
        }
    }

    @Test
    fun `a choice claim gives only the chosen reward`() {
        // The choices are bread at index 0 and apple at index 1. A claim without a choice, and the
        // out-of-range indices 2 and -1, give nothing and leave the quest unclaimed. Index 1 gives
        // 5 apples and marks it claimed, so the later index 0 adds no bread.
        val (pick) = ids("11_choice", "pick")
        val fruit = { out: String -> listOf("apple", "bread").map { count(out, it) } }
        val start = game.run("inventory")
        game.run("mine minecraft:sand")
        assertTrue(done(pick))
        send(ClaimRewardsPayload(pick))
        listOf(2, -1).forEach { send(ClaimRewardWithChoicesPayload(pick, it)) }
        assertEquals(fruit(start), fruit(game.run("inventory")))
        assertFalse(claimed(pick))
        listOf(1, 0).forEach { send(ClaimRewardWithChoicesPayload(pick, it)) }
        assertEquals(fruit(start).let { (apple, bread) -> listOf(apple + 5, bread) }, fruit(game.run("inventory")))
        assertTrue(claimed(pick))
    }

    @Test
    fun `progress survives rejoin and death and the client copy follows the server`() {
        // synced() checks, after each step, that the client's attachment encodes to the same JSON
        // as the server's progress.
        val type = QuestProgressAttachment.TYPE
        fun synced(): JsonObject = progress().also {
            assertEquals(it, type.persistenceCodec().encode(Minecraft.getInstance().player!!.getAttached(type)))
        }
        val (kept, partial) = ids("12_persist", "kept", "partial")
        game.run("use minecraft:iron_pickaxe")
        synced()
        send(ClaimRewardsPayload(kept))
        synced()
        game.run("place minecraft:ender_chest")
        val saved = synced()
        assertTrue(done(kept) && claimed(kept))
        assertEquals(1, placed(partial, "ender_chest"))
        // The saved state, including the partial placement count of 1, must come back unchanged
        // after a rejoin and after a death.
        game.run("rejoin")
        assertEquals(saved, synced())
        game.run("die")
        assertEquals(saved, synced())
    }
}
