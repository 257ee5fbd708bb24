/*
 * Plays the client features against one shared TestGame and checks its text output: each command,
 * such as book, click x y, scroll, screenshot, jei or rei, returns lines that name the drawn
 * strings with their coordinates, the toasts and the slots. The pack is built once in the
 * companion object. It holds a main line with two chapters, a line of eight quests with long
 * descriptions, and ten single-quest lines that push the tab bar onto a second page. Because the
 * game is shared, every test reads whatever state the others have left.
 */
package com.sylero.questry

import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.junit.jupiter.api.Test

/** The client jobs as a player meets them: the book, toasts, JEI and REI. */
class ClientJobsTest {
    companion object {
        /**
         * This text is long enough that the description panel has to scroll, which the scroll test
         * relies on.
         */
        private const val LONG = "One two three four five six seven eight nine ten eleven twelve thirteen fourteen " +
            "fifteen sixteen seventeen eighteen nineteen twenty twenty-one twenty-two twenty-three twenty-four " +
            "twenty-five twenty-six twenty-seven twenty-eight twenty-nine thirty end."
        /**
         * These are the nine required items of Later Quest. The ninth, shield, is the one that
         * opens a second input row in the recipe views.
         */
        private val NINE_ITEMS = listOf("apple", "stick", "iron_ingot", "iron_pickaxe", "iron_helmet", "iron_chestplate",
            "iron_leggings", "iron_boots", "shield")
        /**
         * The pack holds 01_main, 02_list and 03_line through 12_line, which makes twelve quest
         * lines. That is one more than a tab page holds, so 12_line lands alone on the second
         * page.
         */
        private val pack = writePack(
            mapOf(
                "01_main/main.json" to """{"title": "Main", "description": "The main line."}""",
                "01_main/chapters/01_start.json" to """{"title": "Start", "quests": [
                    {"id": "first", "title": "First", "tasks": [],
                     "rewards": [{"type": "item", "item": "minecraft:bread", "count": 2}]},
                    {"id": "second", "title": "Second", "requires": ["first"], "tasks": [
                        {"type": "item_in_inventory", "item": "minecraft:diamond", "count": 2},
                        {"type": "item_crafted", "item": "minecraft:stick", "count": 4}]}]}""",
                "01_main/chapters/02_later.json" to """{"title": "Later", "quests": [
                    {"id": "later", "title": "Later Quest", "tasks": [${NINE_ITEMS.joinToString { """{"type": "item_in_inventory", "item": "minecraft:$it"}""" }}]}]}""",
            ) + questLine("02_list", *(1..8).map { """{"id": "q$it", "title": "Q$it", "description": "$LONG", "tasks": []}""" }.toTypedArray()) +
                (3..12).flatMap { questLine("%02d_line".format(it), """{"id": "x", "title": "X$it", "tasks": []}""").entries }
                    .associate { it.key to it.value },
        )
        private val game = TestGame(pack)
        /**
         * The quest list rows sit 24 pixels apart, so these are the y positions of the first two
         * rows.
         */
        private const val FIRST_ROW = "150 86"
        private const val SECOND_ROW = "150 110"
    }

    @Test
    fun `the book shows rows, the unlock tooltip, live objectives, the item popup, and completes and claims`() {
        // Second requires First, so clicking its row shows the unlock tooltip naming First,
        // together with its Diamond objective.
        val locked = game.run("book", "click $SECOND_ROW", "screenshot")
        assertContains(locked, "134,55 Start")
        assertContains(locked, "71,83 First")
        assertContains(locked, "223,107 \uD83D\uDD12")
        assertContains(locked, "Unlocked after:")
        assertContains(locked, "- First")
        assertContains(locked, "Diamond")

        // The diamond count updates live to 1 of 2. The crafting stat stays at 0/4 until the book
        // is opened again just below.
        val counts = game.run("give minecraft:diamond", "craft minecraft:stick 4", "screenshot")
        assertContains(counts, " (1/2)")
        assertContains(counts, " (0/4)", message = "stats reach the client only when the book asks for them")
        assertContains(game.run("book", "click $SECOND_ROW", "screenshot"), " (4/4)")

        // Scrolling over the objective opens the item popup, which lists the diamond stack; the
        // name Diamond is expected to end exactly two screenshot lines.
        val popup = game.run("scroll 312 160 0", "screenshot")
        assertContains(popup, "[minecraft:diamond]")
        assertTrue(popup.lines().count { it.endsWith(" Diamond") } == 2, popup)

        // First has no tasks, so it can be completed from the book. After completion the toast
        // appears and its row shows "!" while the reward is still unclaimed.
        val completed = game.run("click $FIRST_ROW", "click 330 168", "screenshot")
        assertContains(completed, "toast: Quest completed! | First")
        assertContains(completed, "223,83 !")
        val rewards = game.run("click 406 58", "screenshot")
        assertContains(rewards, "[minecraft:bread]")
        assertContains(rewards, "Claim")
        // The claim replaces the mark with a check and adds the reward's two bread to the
        // inventory.
        val claimed = game.run("click 330 200", "screenshot", "inventory")
        assertContains(claimed, "223,83 ✔")
        assertContains(claimed, "2 minecraft:bread")

        // The second diamond makes 2/2, and the crafting stat already stands at 4. The next
        // 20-tick scan therefore completes Second, and with both of its quests done the Start
        // chapter completes too. The book then opens on Later, and the arrows step back and forth.
        val chapterDone = game.run("give minecraft:diamond", "tick 20")
        assertContains(chapterDone, "toast: Quest completed! | Second")
        assertContains(chapterDone, "toast: Chapter completed! | Start")
        assertContains(game.run("book", "screenshot"), "134,55 Later")
        assertContains(game.run("click 65 55", "screenshot"), "134,55 Start")
        assertContains(game.run("click 227 55", "screenshot"), "134,55 Later")
    }

    @Test
    fun `tabs page past eleven quest lines and a tab click shows its line`() {
        val first = game.run("book", "screenshot")
        assertContains(first, "411,32 ▶")
        assertFalse("63,32 ◀" in first)
        val paged = game.run("click 414 35", "screenshot")
        assertContains(paged, "Chapter of 12_line")
        assertContains(paged, "63,32 ◀")
        assertContains(game.run("click 66 35", "click 110 35", "screenshot"), "Chapter of 02_list")
    }

    @Test
    fun `the quest list and the description scroll`() {
        val description = game.run("book", "click 110 35", "click $FIRST_ROW", "screenshot")
        assertContains(description, "251,83 One two three four five")
        val down = game.run("scroll 300 100 -1", "screenshot")
        assertFalse("One two three four five" in down, down)

        assertContains(description, "71,83 Q1")
        val scrolled = game.run("scroll 150 150 -1", "screenshot")
        assertContains(scrolled, "71,83 Q2")
        // Scrolling ten rows down a list of eight stops at the last row, so Q8 stays visible.
        assertContains(game.run("scroll 150 150 -10", "screenshot"), "Q8", message = "scrolls to the last row and no further")
    }

    @Test
    fun `JEI and REI show each quest with what it needs and gives, replaced on each sync`() {
        val jei = game.run("jei")
        assertContains(jei, "text 4,4 Main › Start")
        assertContains(jei, "slot INPUT 4,36 [2 minecraft:diamond] tooltip: Collect")
        assertContains(jei, "slot OUTPUT 4,70 [2 minecraft:bread]")
        val recipes = jei.lines().count { it.startsWith("recipe ") }
        // There is one recipe per quest: 2 in Start, 1 in Later, 8 in 02_list and 10 in the
        // single-quest lines, 21 in all. A reload must replace these recipes rather than add to
        // them.
        assertEquals(2 + 1 + 8 + 10, recipes)
        assertEquals(recipes, game.run("reload", "jei").lines().count { it.startsWith("recipe ") })
        // A restarted runtime gets the quests again, though no new sync came.
        val restarted = game.run("resources", "jei")
        assertEquals(recipes, restarted.lines().count { it.startsWith("recipe ") })
        // The ninth required item opens a second row, and the rewards move below it.
        assertContains(restarted, "slot INPUT 4,54 [1 minecraft:shield]")
        assertContains(restarted.substringAfter("text 4,14 Later Quest"), "text 4,78 Rewards:")

        // Bread is found as the output of First, diamond as an input of Second, and shield as the
        // ninth input, whose slot is at x 40 in this view.
        val rei = game.run("rei minecraft:bread", "rei minecraft:diamond", "rei minecraft:shield")
        val bread = rei.substringAfter("recipes for minecraft:bread:").substringBefore("usages of minecraft:bread:")
        assertContains(bread, "label 4,14 First")
        assertContains(rei.substringAfter("usages of minecraft:diamond:"), "label 4,14 Second")
        val shield = rei.substringAfter("usages of minecraft:shield:")
        assertContains(shield, "slot input 40,54 [1 minecraft:shield]")
        assertContains(shield, "label 4,78 Rewards:")
    }
}
