/*
 * Boots the whole mod through TestGame from a temporary copy of the example pack, then checks the
 * startup log and the questline order. It then adds a third questline and checks that the client
 * learns its active chapter after a reload and again after a rejoin. Working on the copy lets the
 * extra data be written without touching the example folder.
 */
package com.sylero.questry

import com.sylero.questry.client.quests.screen.data.ClientActiveChapters
import com.sylero.questry.registry.QuestRegistry
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.copyToRecursively
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    @OptIn(kotlin.io.path.ExperimentalPathApi::class)
    @Test
    fun `the mod starts from fabric mod json, loads the example pack and syncs it on join, reload and rejoin`() {
        val pack = Files.createTempDirectory("example")
        Path.of("example").copyToRecursively(pack, followLinks = false, overwrite = true)
        val game = TestGame(pack)
        assertTrue("loaded 2 questline(s), 3 chapter(s), 19 quest(s)" in game.startOutput, game.startOutput)
        assertEquals(listOf("questry:01_getting_started", "questry:02_exploration"), QuestRegistry.getAllQuestLines().map { it.id })
        assertEquals("questry:01_getting_started/first_steps", ClientActiveChapters.activeChapterIdFor("questry:01_getting_started"))

        val extra = writePack(questLine("03_more", """{"id": "a", "title": "A", "tasks": []}"""))
        extra.resolve("data").copyToRecursively(pack.resolve("data"), followLinks = false, overwrite = true)
        game.run("reload")
        assertEquals("questry:03_more/chapter", ClientActiveChapters.activeChapterIdFor("questry:03_more"))

        // Emptying the client's map first means the final assertion passes only if rejoining sends
        // the chapters again.
        ClientActiveChapters.update(emptyMap())
        game.run("rejoin")
        assertEquals("questry:03_more/chapter", ClientActiveChapters.activeChapterIdFor("questry:03_more"))
    }
}
