/*
 * Calls the client-side classes directly, without the scripted game: tab paging and chapter
 * navigation in QuestBookState, row layout, quest availability, display names and recipe viewer
 * entries. QuestRegistry, ClientActiveChapters and the client player are global. For that reason
 * each test loads or sets the data it needs before building any state.
 */
package com.sylero.questry

import com.sylero.questry.client.compat.common.QuestCompatResolver
import com.sylero.questry.client.quests.screen.components.QuestBookLayout
import com.sylero.questry.client.quests.screen.data.ClientActiveChapters
import com.sylero.questry.client.quests.screen.data.QuestBookState
import com.sylero.questry.client.quests.screen.logic.QuestBookProgress
import com.sylero.questry.client.utils.DisplayNameResolver
import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.features.definition.Quest
import com.sylero.questry.features.definition.Questline
import com.sylero.questry.features.definition.Reward
import com.sylero.questry.features.definition.Task
import com.sylero.questry.features.progress.QuestProgressAttachment
import com.sylero.questry.features.progress.QuestState
import com.sylero.questry.registry.QuestRegistry
import java.util.UUID
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import net.minecraft.client.Minecraft
import net.minecraft.client.player.LocalPlayer
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.Level
import org.junit.jupiter.api.Test

class ClientRulesTest {
    /**
     * Builds a quest whose full id is "q:l/c/<id>"; requires holds local ids from the same
     * chapter.
     */
    private fun quest(id: String, vararg requires: String, tasks: List<Task> = emptyList(), rewards: List<Reward> = emptyList()) =
        Quest(id = "q:l/c/$id", localId = id, title = id, requires = requires.toList(), tasks = tasks, rewards = rewards)

    /**
     * Builds quest line n with id "q:l<n>" and order n; its chapters are numbered from 1 and hold
     * no quests.
     */
    private fun line(n: Int, chapters: Int = 1) = Questline(
        id = "q:l$n", localId = "l$n", order = n, title = "L$n",
        chapters = (1..chapters).map { Chapter("q:l$n/c$it", "c$it", it, "C$it", emptyList()) },
    )

    @Test
    fun `tabs page by eleven and paging selects the first tab of the page`() {
        // With twelve lines and eleven per page there are pages 0 and 1, so the highest page index
        // is 1. Going to page 1 shows only index 11 and selects it, and a further next leaves the
        // page at 1. Going back selects index 0, the first tab of page 0.
        QuestRegistry.load((1..12).map { line(it) })
        val state = QuestBookState()
        assertEquals(1, state.maxTabPageIndex())
        state.navigateTabPageNext()
        assertEquals(listOf(11), state.visibleTabs().map { it.index })
        assertEquals(11, state.selectedTabIndex)
        state.navigateTabPageNext()
        assertEquals(1, state.tabPageIndex)
        state.navigateTabPagePrevious()
        assertEquals(0, state.selectedTabIndex)
        assertFalse(state.canNavigateTabPagePrevious())

        // Exactly eleven lines fit on one page, so there is no next page.
        QuestRegistry.load((1..11).map { line(it) })
        assertFalse(QuestBookState().canNavigateTabPageNext())
    }

    @Test
    fun `chapter navigation stays between the first and the active chapter`() {
        // With no active chapter known, c1 is shown. Once c2 is active, next is blocked at c2. The
        // first previous step reaches c1 and the second stays there; the two next steps likewise
        // stop at c2. After a reset, an active id that matches no chapter shows the last chapter,
        // c3.
        QuestRegistry.load(listOf(line(1, chapters = 3)))
        val state = QuestBookState()
        val tab = state.tabs.single()
        assertEquals("q:l1/c1", state.displayedChapter(tab)?.id, "no active chapter known: the first")
        ClientActiveChapters.update(mapOf("q:l1" to "q:l1/c2"))
        assertEquals("q:l1/c2", state.displayedChapter(tab)?.id)
        assertFalse(state.canNavigateNext(tab))
        state.navigatePrevious(tab)
        state.navigatePrevious(tab)
        assertEquals("q:l1/c1", state.displayedChapter(tab)?.id)
        assertFalse(state.canNavigatePrevious(tab))
        state.navigateNext(tab)
        state.navigateNext(tab)
        assertEquals("q:l1/c2", state.displayedChapter(tab)?.id)
        state.resetChapterNavigation()
        ClientActiveChapters.update(mapOf("q:l1" to "q:l1/gone"))
        assertEquals("q:l1/c3", state.displayedChapter(tab)?.id, "an unknown active chapter shows the last")
    }

    @Test
    fun `layout stacks rows from the top padding and measures the content`() {
        // Rows start at the top padding of 6 and step by 24, giving 6, 30 and 54. Three rows yield
        // a content height of 84, and a null chapter yields only 6.
        val layout = QuestBookLayout(rowHeight = 24)
        val chapter = Chapter("q:l/c", "c", 1, "C", listOf(quest("a"), quest("b"), quest("c")))
        assertEquals(listOf(6, 30, 54), layout.compute(chapter).map { it.y })
        assertEquals(84, layout.contentHeight(chapter))
        assertEquals(6, layout.contentHeight(null))
    }

    @Test
    fun `a quest is available when not completed and its requires in the chapter are`() {
        // Only done is stored as completed. Of the five quests, open has no requires and after
        // needs done, so both are available. Done is already completed, blocked waits on open,
        // which is not completed, and unknown requires an id that is not in the chapter.
        val player = LocalPlayer(UUID.randomUUID(), Level(ResourceKey.create(Registries.DIMENSION, Identifier.parse("overworld"))))
        Minecraft.getInstance().player = player
        player.setAttached(QuestProgressAttachment.TYPE, mapOf("q:l/c/done" to QuestState(completed = true)))
        val chapter = Chapter("q:l/c", "c", 1, "C", listOf(quest("done"), quest("open"), quest("after", "done"),
            quest("blocked", "open"), quest("unknown", "missing")))
        val available = chapter.quests.filter { QuestBookProgress.isAvailable(chapter, it) }.map { it.localId }
        assertEquals(listOf("open", "after"), available)
    }

    @Test
    fun `display names come from tags, items, entities and biomes`() {
        val item = Task(type = "item_in_inventory")
        // A tag gets its own name, Logs. An id with no registered entry falls back to its path in
        // title case, giving No Such Thing.
        assertEquals("Logs", DisplayNameResolver.displayName(item, "#minecraft:logs"))
        assertEquals("Oak Log", DisplayNameResolver.displayName(item, "minecraft:oak_log"))
        assertEquals("Zombie", DisplayNameResolver.displayName(Task(type = "kill_entity"), "minecraft:zombie"))
        assertEquals("Birch Forest", DisplayNameResolver.displayName(Task(type = "enter_biome"), "minecraft:birch_forest"))
        assertEquals("No Such Thing", DisplayNameResolver.displayName(item, "minecraft:no_such_thing"))
        // Here the logs tag resolves to three stacks, and air to none. The undead tag yields a
        // zombie type that has a spawn egg, while cow is expected to have no egg.
        assertEquals(3, DisplayNameResolver.resolveAllItemStacks("#minecraft:logs").size)
        assertTrue(DisplayNameResolver.resolveAllItemStacks("minecraft:air").isEmpty())
        val zombie = DisplayNameResolver.resolveEntityType("#minecraft:undead")!!
        assertEquals("minecraft:zombie_spawn_egg", DisplayNameResolver.resolveSpawnEgg(zombie)?.item.toString())
        assertNull(DisplayNameResolver.resolveSpawnEgg(DisplayNameResolver.resolveEntityType("minecraft:cow")!!))
    }

    @Test
    fun `compat entries hold the items tasks need and rewards give`() {
        // The biome task and the unknown reward name no item, so they form no group, leaving two
        // input groups and two output groups. Each log stack takes the task's count of 8, the kill
        // task keeps its default count of 1 on each egg, and 5 experience becomes 5 experience
        // bottles.
        val q = quest(
            "q",
            tasks = listOf(Task(type = "item_in_inventory", item = "#minecraft:logs", count = 8),
                Task(type = "kill_entity", entity = "#minecraft:undead"), Task(type = "enter_biome", biome = "minecraft:desert")),
            rewards = listOf(Reward(type = "item", item = "minecraft:diamond", count = 2), Reward(type = "experience", count = 5),
                Reward(type = "unknown")),
        )
        val entry = QuestCompatResolver.build(listOf(line(1).copy(chapters = listOf(Chapter("q:l1/c", "c", 1, "C", listOf(q)))))).single()
        assertEquals("L1" to "C", entry.questlineTitle to entry.chapterTitle)
        assertEquals(listOf("item_in_inventory", "kill_entity"), entry.inputGroups.map { it.taskType })
        assertEquals(listOf("8 minecraft:oak_log", "8 minecraft:birch_log", "8 minecraft:spruce_log"), entry.inputGroups[0].stacks.map { "$it" })
        assertEquals(listOf("1 minecraft:zombie_spawn_egg", "1 minecraft:skeleton_spawn_egg"), entry.inputGroups[1].stacks.map { "$it" })
        assertEquals(listOf(listOf("2 minecraft:diamond"), listOf("5 minecraft:experience_bottle")), entry.outputGroups.map { g -> g.map { "$it" } })
    }
}
