/*
 * Turns task targets into readable names and into item stacks or entity types for display; a
 * target is either a registry id or a '#'-prefixed tag id. displayName first tries
 * displayNameForTask, which looks up items, entities or biomes depending on the task type. If that
 * yields nothing new, displayName falls back to formatGenericName. The remaining methods map a
 * target to its item stacks or an entity type, or an entity type to its spawn egg, and return
 * empty or null when nothing matches.
 */
package com.sylero.questry.client.utils

import com.sylero.questry.features.definition.Task
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

object DisplayNameResolver {

    fun displayName(task: Task, target: String): String {
        // A tag has no single entry to name, so the tag id itself is formatted: '#minecraft:logs'
        // gives 'Logs'.
        if (target.startsWith("#")) {
            val shortName = target.removePrefix("#")
            return formatGenericName(shortName)
        }

        val fromTask = displayNameForTask(task, target)
        // An unchanged result, such as from an id no registry knows, is formatted generically
        // instead: 'mymod:foo_bar' becomes 'Foo Bar'.
        if (fromTask != target) return fromTask

        return formatGenericName(target)
    }

    fun displayNameForTask(task: Task, target: String): String {
        if (target.startsWith("#")) {
            val shortName = target.removePrefix("#")
            return formatGenericName(shortName)
        }
        return when (task.type) {
            "item_in_inventory", "item_crafted", "held_item",
            "block_place", "block_break", "kill_entity", "use_item", "worn_armor", "enter_structure" -> resolveItemOrEntityName(target)
            "enter_biome" -> resolveBiomeName(target)
            "dimension", "enter_poi" -> formatGenericName(target)
            else -> formatGenericName(target)
        }
    }

    fun formatGenericName(tagPath: String): String {
        // Without a colon the whole string is kept, so 'minecraft:dark_oak_log' gives 'Dark Oak
        // Log'. Consecutive underscores leave empty words and therefore extra spaces.
        val withoutNamespace = tagPath.substringAfter(":")
        return withoutNamespace.split("_").joinToString(" ") { word ->
            word.replaceFirstChar { it.uppercase() }
        }
    }

    fun resolveItemOrEntityName(target: String): String {
        val id = Identifier.tryParse(target) ?: return target

        val item = BuiltInRegistries.ITEM.get(id).orElse(null)?.value()
        // Items are checked before entity types, so an id that names both shows the item's name;
        // AIR counts as no match.
        if (item != null && item !== Items.AIR) {
            return ItemStack(item).hoverName.string
        }
        val entityType = BuiltInRegistries.ENTITY_TYPE.get(id).orElse(null)?.value()
        if (entityType != null) {
            return entityType.description.string
        }
        return target
    }

    fun resolveAllItemStacks(target: String): List<ItemStack> {
        val cleanId = if (target.startsWith("#")) target.removePrefix("#") else target
        val id = Identifier.tryParse(cleanId) ?: return emptyList()

        if (target.startsWith("#")) {
            val tagKey = TagKey.create(BuiltInRegistries.ITEM.key(), id)
            val holderSet = BuiltInRegistries.ITEM.get(tagKey)
            if (holderSet.isPresent) {
                // Each item in the tag becomes one stack, and a tag that is not present gives an
                // empty list.
                return holderSet.get().map { holder -> ItemStack(holder.value()) }
            }
            return emptyList()
        }

        val item = BuiltInRegistries.ITEM.get(id).orElse(null)?.value()
        if (item != null && item !== Items.AIR) {
            return listOf(ItemStack(item))
        }
        return emptyList()
    }

    fun resolveEntityType(target: String): EntityType<*>? {
        val cleanId = if (target.startsWith("#")) target.removePrefix("#") else target
        // After stripping '#', the target must be a valid id, because parse is used here rather
        // than tryParse.
        val id = Identifier.parse(cleanId)

        if (target.startsWith("#")) {
            val tagKey = TagKey.create(BuiltInRegistries.ENTITY_TYPE.key(), id)
            val holderSet = BuiltInRegistries.ENTITY_TYPE.get(tagKey)
            if (holderSet.isPresent) {
                // For a tag, only the first entity type in iteration order is returned.
                val firstHolder = holderSet.get().iterator()
                if (firstHolder.hasNext()) {
                    return firstHolder.next().value()
                }
            }
            return null
        }

        return BuiltInRegistries.ENTITY_TYPE.get(id).orElse(null)?.value()
    }

    fun resolveSpawnEgg(entityType: EntityType<*>): ItemStack? {
        val entityId = BuiltInRegistries.ENTITY_TYPE.getKey(entityType) ?: return null
        // 'minecraft:zombie' maps to 'minecraft:zombie_spawn_egg', and when no item exists under
        // that id the result is null.
        val eggId = Identifier.fromNamespaceAndPath(entityId.namespace, entityId.path + "_spawn_egg")
        val eggItem = BuiltInRegistries.ITEM.get(eggId).orElse(null)?.value()
        if (eggItem != null) {
            return ItemStack(eggItem)
        }
        return null
    }

    fun resolveBiomeName(target: String): String {
        val id = Identifier.parse(target)
        val translationKey = "biome.${id.namespace}.${id.path}"
        val translated = Component.translatable(translationKey).string
        // A translatable component renders as its own key when no translation exists. A match
        // therefore means the name is untranslated, and the id is formatted generically.
        if (translated != translationKey) return translated
        return formatGenericName(target)
    }
}
