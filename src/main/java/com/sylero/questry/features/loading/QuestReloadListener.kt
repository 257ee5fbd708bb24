/*
 * Finds every JSON file under questry/quests in all namespaces and groups the files by the folder
 * directly below that root. Each folder becomes one Questline, built from its main.json plus the
 * files under its chapters path. Each chapter's quest ids are checked for duplicates, and the
 * chapter is passed to QuestResolver. A questline that throws is logged and skipped, so the rest
 * still load. The questlines are sorted, handed to QuestRegistry.load, and then QuestAvailability
 * is invalidated; register attaches this listener to server data reloads.
 */
package com.sylero.questry.features.loading

import com.sylero.questry.Questry
import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.features.definition.ChapterJson
import com.sylero.questry.features.definition.Quest
import com.sylero.questry.features.definition.QuestLineJson
import com.sylero.questry.features.definition.Questline
import com.sylero.questry.features.logic.QuestAvailability
import com.sylero.questry.features.serialization.QuestryGson
import com.sylero.questry.registry.QuestRegistry
import net.fabricmc.fabric.api.resource.v1.ResourceLoader
import net.minecraft.resources.Identifier
import net.minecraft.server.packs.PackType
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.ResourceManagerReloadListener

object QuestReloadListener : ResourceManagerReloadListener {

    /**
     * Written without a trailing slash because the grouping code strips "$ROOT_PATH/" to find the
     * questline folder.
     */
    private const val ROOT_PATH = "questry/quests"

    override fun onResourceManagerReload(resourceManager: ResourceManager) {
        val allQuestLines = mutableListOf<Questline>()

        // listResources cerca in TUTTI i namespace
        val resources = resourceManager.listResources(ROOT_PATH) {
            // Only the extension is checked, so any JSON file below the root is listed; files that
            // are neither main.json nor under chapters are ignored later.
            it.path.endsWith(".json")
        }

        // group by namespace -> questline -> files
        val byNamespaceAndQuestline = resources.keys.groupBy { it.namespace }
            .mapValues { (_, ids) ->
                ids.groupBy { id ->
                    id.path.removePrefix("$ROOT_PATH/")
                        .substringBefore("/")
                }
            }

        // For example, namespace "foo" and path "questry/quests/01_main/chapters/03_caves.json"
        // land in group "foo" → "01_main".
        for ((namespace, questlineGroups) in byNamespaceAndQuestline) {
            for ((questlineFolder, files) in questlineGroups) {
                // Failures are caught per questline: QuestryLoadException is logged by message
                // only, and any other exception is logged with its stack trace.
                try {
                    val questLine = loadQuestLine(resourceManager, namespace, questlineFolder, files)
                    allQuestLines.add(questLine)
                } catch (e: QuestryLoadException) {
                    Questry.LOGGER.error("Failed to load questline '$questlineFolder' (namespace '$namespace'): ${e.message}")
                } catch (e: Exception) {
                    Questry.LOGGER.error("Unexpected error loading questline '$questlineFolder' (namespace '$namespace')", e)
                }
            }
        }

        // Sorted by the folder's numeric prefix across all namespaces, so "2_x" comes before
        // "10_y".
        allQuestLines.sortBy { it.order }

        QuestRegistry.load(allQuestLines)
        // Runs after the registry has received the new questlines.
        QuestAvailability.invalidateAll()

        val questlineCount = allQuestLines.size
        val chapterCount = allQuestLines.sumOf { it.chapters.size }
        val questCount = allQuestLines.sumOf { ql -> ql.chapters.sumOf { ch -> ch.quests.size } }
        Questry.LOGGER.info("Questry: loaded $questlineCount questline(s), $chapterCount chapter(s), $questCount quest(s)")
    }

    /**
     * Carica un questline: trova main.json e i capitoli.
     */
    private fun loadQuestLine(
        manager: ResourceManager,
        namespace: String,
        questlineFolder: String,
        files: List<Identifier>,
    ): Questline {
        val parsed = parseOrderedName(questlineFolder)
            ?: throw QuestryLoadException("Questline folder '$questlineFolder' doesn't match '<order>_<name>' pattern")

        // The id keeps the order prefix (for example "foo:01_main"), so renumbering a folder
        // changes the ids of the questline, its chapters and its quests.
        val questLineId = "$namespace:${parsed.fullName}"

        // main.json obbligatorio
        val mainFile = files.find { it.path.endsWith("/main.json") }
            ?: throw QuestryLoadException("Missing main.json for questline '$questLineId'")

        val mainJson = readJson(manager, mainFile, QuestLineJson::class.java)

        // carica tutti i capitoli
        val chapterFiles = files.filter { it.path.contains("/chapters/") }
        // A chapter that throws QuestryLoadException is logged and dropped while the questline
        // still loads; any other exception aborts the whole questline.
        val chapters = chapterFiles.mapNotNull { chapterFile ->
            try {
                loadChapter(manager, questLineId, chapterFile)
            } catch (e: QuestryLoadException) {
                Questry.LOGGER.error("Failed to load chapter '${chapterFile.path}': ${e.message}")
                null
            }
        }.sortedBy { it.order }

        // valida dipendenze intra-capitolo per ogni capitolo
        for (chapter in chapters) {
            // Any exception thrown here propagates out and causes the whole questline to be
            // skipped by the caller.
            val resolved = QuestResolver.resolve(chapter)
            QuestResolver.detectCycles(chapter, resolved)
        }

        return Questline(
            id = questLineId,
            localId = parsed.localId,
            order = parsed.order,
            title = mainJson.title,
            icon = mainJson.icon,
            description = mainJson.description,
            showAllChapters = mainJson.showAllChapters,
            chapters = chapters,
        )
    }

    /**
     * Carica un capitolo singolo.
     */
    private fun loadChapter(
        manager: ResourceManager,
        questLineId: String,
        chapterFile: Identifier,
    ): Chapter {
        // "questry/quests/01_main/chapters/03_caves.json" gives "03_caves", which parses to order
        // 3 and local id "caves".
        val fileName = chapterFile.path.substringAfterLast("/").removeSuffix(".json")
        val parsed = parseOrderedName(fileName)
            ?: throw QuestryLoadException("Chapter file '$fileName.json' doesn't match '<order>_<name>' pattern")

        // Unlike the questline id, this uses the prefix-free local id, giving for example
        // "foo:01_main/caves".
        val chapterId = "$questLineId/${parsed.localId}"
        val chapterJson = readJson(manager, chapterFile, ChapterJson::class.java)

        val seenLocalIds = mutableSetOf<String>()
        // Set.add returns false for an id already seen, so one repeated quest id rejects the
        // entire chapter.
        val quests = chapterJson.quests.map { questJson ->
            if (!seenLocalIds.add(questJson.id)) {
                throw QuestryLoadException("Duplicate quest id '${questJson.id}' in chapter '$chapterId'")
            }
            // The full id nests under the chapter id, for example "foo:01_main/caves/kill_bat".
            Quest(
                id = "$chapterId/${questJson.id}",
                localId = questJson.id,
                title = questJson.title,
                icon = questJson.icon,
                description = questJson.description,
                requires = questJson.requires,
                tasks = questJson.tasks,
                rewardType = questJson.rewardType,
                rewards = questJson.rewards,
            )
        }

        return Chapter(
            id = chapterId,
            localId = parsed.localId,
            order = parsed.order,
            title = chapterJson.title,
            quests = quests,
        )
    }

    /**
     * Gson returns null for empty input, and that null becomes a QuestryLoadException; use closes
     * the reader even when parsing throws.
     */
    private fun <T> readJson(manager: ResourceManager, id: Identifier, clazz: Class<T>): T {
        val resource = manager.getResource(id)
            .orElseThrow { QuestryLoadException("Resource not found: $id") }
        return resource.openAsReader().use { reader ->
            QuestryGson.INSTANCE.fromJson(reader, clazz)
                ?: throw QuestryLoadException("Empty or invalid JSON: $id")
        }
    }

    fun register() {
        ResourceLoader.get(PackType.SERVER_DATA).registerReloadListener(
            Identifier.fromNamespaceAndPath("questry", "quest_loader"),
            QuestReloadListener,
        )
    }
}
