package com.sylero.questry

import host.Launcher
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

/** Drives the launcher in this JVM (one a test class) and returns what each command prints. */
class TestGame(vararg packs: Path) {
    private val buffer = ByteArrayOutputStream()
    private val launcher: Launcher = PrintStream(buffer, true).let {
        System.setOut(it)
        Launcher.start(null, packs.toList(), it)
    }
    val startOutput: String = take()

    fun run(vararg commands: String): String {
        commands.forEach { launcher.run(it) }
        return take()
    }

    private fun take(): String = buffer.toString().also { buffer.reset() }
}

/** Writes files under data/questry/questry/quests of a new pack folder. */
fun writePack(files: Map<String, String>): Path {
    val pack = Files.createTempDirectory("pack")
    for ((name, text) in files) {
        val file = pack.resolve("data/questry/questry/quests/$name")
        Files.createDirectories(file.parent)
        Files.writeString(file, text)
    }
    return pack
}

/** A quest line with one chapter, quests given as JSON objects. */
fun questLine(folder: String, vararg quests: String): Map<String, String> = mapOf(
    "$folder/main.json" to """{"title": "$folder"}""",
    "$folder/chapters/01_chapter.json" to """{"title": "Chapter of $folder", "quests": [${quests.joinToString()}]}""",
)
