/*
 * Tests the server-side quest rules on game objects built in this JVM, with no running server.
 * Tests that need definitions call load before any player is queried; load passes one questline,
 * q:line, to QuestRegistry.load and then calls QuestAvailability.invalidateAll. quest builds each
 * definition from a chapter/local pair, and the later progress and reward calls use the full ids
 * it produces. Each test makes its own players, each with a random UUID and a fresh stats counter.
 */
package com.sylero.questry

import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.features.definition.Quest
import com.sylero.questry.features.definition.Questline
import com.sylero.questry.features.definition.Reward
import com.sylero.questry.features.logic.ActiveChapterResolver
import com.sylero.questry.features.logic.QuestAvailability
import com.sylero.questry.features.logic.RewardDistributor
import com.sylero.questry.features.logic.TargetMatcher
import com.sylero.questry.features.progress.QuestProgressManager
import com.sylero.questry.registry.QuestRegistry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.stats.ServerStatsCounter
import net.minecraft.world.item.ItemStack
import java.util.UUID
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.junit.jupiter.api.Test

class ServerRulesTest {
    private fun player() = ServerPlayer(
        UUID.randomUUID(), ServerLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse("overworld"))), ServerStatsCounter()
    )

    /**
     * Bare ids such as oak_log are read in the minecraft namespace, and an unknown id throws at
     * orElseThrow and fails the test.
     */
    private fun item(id: String) = BuiltInRegistries.ITEM.get(Identifier.parse(id)).orElseThrow().value()

    /**
     * quest("c1/b", listOf("a")) gives id q:line/c1/b, localId b and title c1/b, and its
     * requirement a is given as a local id.
     */
    private fun quest(id: String, requires: List<String> = emptyList(), rewardType: String = "simple", rewards: List<Reward> = emptyList()) =
        Quest(id = "q:line/${id.substringBefore('/')}/${id.substringAfter('/')}", localId = id.substringAfter('/'), title = id,
            requires = requires, tasks = emptyList(), rewardType = rewardType, rewards = rewards)

    private fun load(vararg chapters: Chapter) {
        QuestRegistry.load(listOf(Questline(id = "q:line", localId = "line", order = 1, title = "Line", chapters = chapters.toList())))
        QuestAvailability.invalidateAll()
    }

    // c1: a (rewarded), b requires a (no rewards); c2: c
    private fun loadTwoChapters() = load(
        Chapter("q:line/c1", "c1", 1, "C1", listOf(quest("c1/a", rewards = listOf(Reward("experience", count = 5))), quest("c1/b", listOf("a")))),
        Chapter("q:line/c2", "c2", 2, "C2", listOf(quest("c2/c"))),
    )

    @Test
    fun `quests open once their requirements and the whole previous chapter are completed`() {
        loadTwoChapters()
        val p = player()
        fun available() = QuestAvailability.getAvailableQuests(p).map { it.localId }
        // At first only a is open: b waits on a, and c waits on all of c1.
        assertEquals(listOf("a"), available())
        QuestProgressManager.markCompleted(p, "q:line/c1/a")
        // Once a is completed it leaves the list, and b, which needs only a, opens.
        assertEquals(listOf("b"), available())
        // a stays unclaimed: completion alone opens the next chapter
        QuestProgressManager.markCompleted(p, "q:line/c1/b")
        assertEquals(listOf("c"), available())
    }

    @Test
    fun `the active chapter is the first not done, counting unclaimed rewards as not done, else the last`() {
        loadTwoChapters()
        val p = player()
        val line = QuestRegistry.getQuestLine("q:line")!!
        assertEquals("q:line/c1", ActiveChapterResolver.resolve(p, line)?.id)
        QuestProgressManager.markCompleted(p, "q:line/c1/a")
        QuestProgressManager.markCompleted(p, "q:line/c1/b")
        // Both c1 quests are complete, but a's 5 experience is still unclaimed, so c1 stays
        // active.
        assertEquals("q:line/c1", ActiveChapterResolver.resolve(p, line)?.id)
        QuestProgressManager.claim(p, "q:line/c1/a")
        // Once a is claimed, c1 has nothing pending because b has no rewards to claim, so c2
        // becomes active.
        assertEquals("q:line/c2", ActiveChapterResolver.resolve(p, line)?.id)
        QuestProgressManager.markCompleted(p, "q:line/c2/c")
        // No chapter is left unfinished, so the last one, c2, stays active.
        assertEquals("q:line/c2", ActiveChapterResolver.resolve(p, line)?.id)
    }

    @Test
    fun `targets match registry ids and tags and never an empty stack or unknown id`() {
        assertTrue(TargetMatcher.matchesItem(ItemStack(item("oak_log")), "minecraft:oak_log"))
        assertFalse(TargetMatcher.matchesItem(ItemStack(item("oak_log")), "minecraft:stone"))
        // A leading # names a tag: birch_log is in #minecraft:logs, and oak_planks is not.
        assertTrue(TargetMatcher.matchesItem(ItemStack(item("birch_log")), "#minecraft:logs"))
        assertFalse(TargetMatcher.matchesItem(ItemStack(item("oak_planks")), "#minecraft:logs"))
        assertFalse(TargetMatcher.matchesItem(ItemStack(item("diamond")), "minecraft:no_such_item"))
        assertFalse(TargetMatcher.matchesItem(ItemStack.EMPTY, "minecraft:air"))
        val entity = { id: String -> BuiltInRegistries.ENTITY_TYPE.get(Identifier.parse(id)).orElseThrow().value() }
        assertTrue(TargetMatcher.matchesEntity(entity("skeleton"), "#minecraft:undead"))
        assertFalse(TargetMatcher.matchesEntity(entity("creeper"), "#minecraft:undead"))
        val block = { id: String -> BuiltInRegistries.BLOCK.get(Identifier.parse(id)).orElseThrow().value() }
        assertTrue(TargetMatcher.matchesBlock(block("spruce_log"), "#minecraft:logs"))
        assertFalse(TargetMatcher.matchesBlock(block("stone"), "#minecraft:logs"))
        // The expected list fixes the order oak, birch, spruce as well as the content.
        assertEquals(listOf("oak_log", "birch_log", "spruce_log").map(::item), TargetMatcher.resolveItems("#minecraft:logs"))
    }

    @Test
    fun `choice rewards give only the chosen valid index and direct rewards go to inventory, experience or the ground`() {
        val choice = quest("c1/choice", rewardType = "choice", rewards = listOf(Reward("item", "minecraft:diamond", 2), Reward("experience", count = 7)))
        val simple = quest("c1/simple", rewards = listOf(Reward("item", "minecraft:bread", 3), Reward("experience", count = 4)))
        load(Chapter("q:line/c1", "c1", 1, "C1", listOf(choice, simple)))
        val p = player()
        // The choice quest has two rewards, index 0 (2 diamonds) and index 1 (7 experience), so -1
        // and 2 are both out of range.
        assertFalse(RewardDistributor.giveChoiceReward(p, choice.id, -1))
        assertFalse(RewardDistributor.giveChoiceReward(p, choice.id, 2))
        // A simple quest is refused as a choice even with a valid index.
        assertFalse(RewardDistributor.giveChoiceReward(p, simple.id, 0))
        assertEquals(0, p.totalExperience)
        // Index 1 gives its 7 experience and nothing from index 0, so slot 0 stays empty.
        assertTrue(RewardDistributor.giveChoiceReward(p, choice.id, 1))
        assertEquals(7, p.totalExperience)
        assertTrue(p.inventory.getItem(0).isEmpty)

        // Every direct reward is given: 3 bread go into slot 0 and 4 experience take the total
        // from 7 to 11.
        RewardDistributor.giveDirectRewards(p, simple.id)
        assertEquals(item("bread"), p.inventory.getItem(0).item)
        assertEquals(3, p.inventory.getItem(0).count)
        assertEquals(11, p.totalExperience)

        val full = player()
        // 64 * 36 = 2304 stone fill all 36 main slots at 64 a stack, so the bread has no room.
        full.inventory.add(ItemStack(item("stone"), 64 * 36))
        RewardDistributor.giveDirectRewards(full, simple.id)
        // single() also checks that only the bread is dropped and the experience is not.
        val dropped = full.level().drops.single().stack
        assertEquals(item("bread"), dropped.item)
        assertEquals(3, dropped.count)
    }

    @Test
    fun `progress completes and claims once and counts placed blocks per quest and target`() {
        val p = player()
        // A player with no progress yet claims nothing.
        assertFalse(QuestProgressManager.claim(p, "q1"))
        // Counts are kept per quest and target: stone on q1 goes 1 then 2, while dirt on q1 and
        // stone on q2 each start at 1.
        assertEquals(1, QuestProgressManager.incrementBlockPlaceCount(p, "q1", "minecraft:stone"))
        assertEquals(2, QuestProgressManager.incrementBlockPlaceCount(p, "q1", "minecraft:stone"))
        assertEquals(1, QuestProgressManager.incrementBlockPlaceCount(p, "q1", "minecraft:dirt"))
        assertEquals(1, QuestProgressManager.incrementBlockPlaceCount(p, "q2", "minecraft:stone"))

        // Completing and claiming each return true only the first time.
        assertTrue(QuestProgressManager.markCompleted(p, "q1"))
        assertFalse(QuestProgressManager.markCompleted(p, "q1"))
        assertTrue(QuestProgressManager.claim(p, "q1"))
        assertFalse(QuestProgressManager.claim(p, "q1"))
        // Completing and claiming q1 leave its place counts unchanged.
        assertEquals(2, QuestProgressManager.getBlockPlaceCount(p, "q1", "minecraft:stone"))
    }
}
