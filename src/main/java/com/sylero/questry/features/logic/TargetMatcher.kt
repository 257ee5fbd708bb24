/*
 * Tests game objects against quest target strings, where a leading '#' names a registry tag and
 * anything else names one registry entry by identifier. The matches methods check whether an item
 * stack, entity type, biome, block, dimension or nearby point of interest fits a target.
 * matchesStructure instead returns the structure start found at a position. The resolve methods
 * expand a target into the concrete items, entity types or blocks it covers. Held-item and armor
 * checks reduce to matchesItem over the selected equipment stacks, and the object keeps no state
 * of its own.
 */
package com.sylero.questry.features.logic

import net.minecraft.core.BlockPos
import net.minecraft.core.Holder
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerLevel
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.levelgen.structure.StructureStart
import kotlin.jvm.optionals.getOrNull

object TargetMatcher {

    // Targets starting with '#' refer to a tag rather than a single registry entry
    private fun String.isTag() = startsWith("#")

    fun matchesItem(stack: ItemStack, target: String): Boolean {
        // An empty stack never matches any target.
        if (stack.isEmpty) return false
        return if (target.isTag()) {
            val tag = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.parse(target.removePrefix("#")))
            stack.`is`(tag)
        } else {
            val item = BuiltInRegistries.ITEM.get(Identifier.parse(target)).getOrNull()?.value()
            // If the id names no item, item is null and cannot equal the stack's item, so the
            // result is false.
            stack.item == item
        }
    }

    fun resolveItems(target: String): List<Item> {
        if (!target.isTag()) {
            val item = BuiltInRegistries.ITEM.get(Identifier.parse(target)).getOrNull()?.value()
            return listOfNotNull(item)
        }
        val tagKey = TagKey.create(BuiltInRegistries.ITEM.key(), Identifier.parse(target.removePrefix("#")))
        // A tag with no binding in the registry yields an empty list rather than an error, and a
        // plain id yields at most one item.
        return BuiltInRegistries.ITEM.get(tagKey).getOrNull()?.map { it.value() } ?: emptyList()
    }

    fun matchesEntity(entityType: EntityType<*>, target: String): Boolean {
        return if (target.isTag()) {
            val tagKey = TagKey.create(BuiltInRegistries.ENTITY_TYPE.key(), Identifier.parse(target.removePrefix("#")))
            // wrapAsHolder gives the type's registry holder so its tag membership can be checked.
            BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(entityType).`is`(tagKey)
        } else {
            val targetType = BuiltInRegistries.ENTITY_TYPE.get(Identifier.parse(target)).getOrNull()?.value()
            entityType == targetType
        }
    }

    fun resolveEntityTypes(target: String): List<EntityType<*>> {
        if (!target.isTag()) {
            val type = BuiltInRegistries.ENTITY_TYPE.get(Identifier.parse(target)).getOrNull()?.value()
            return listOfNotNull(type)
        }
        val tagKey = TagKey.create(BuiltInRegistries.ENTITY_TYPE.key(), Identifier.parse(target.removePrefix("#")))
        return BuiltInRegistries.ENTITY_TYPE.get(tagKey).getOrNull()?.map { it.value() } ?: emptyList()
    }

    fun matchesBiome(holder: Holder<Biome>, target: String): Boolean {
        return if (target.isTag()) {
            val tagKey = TagKey.create(Registries.BIOME, Identifier.parse(target.removePrefix("#")))
            holder.`is`(tagKey)
        } else {
            val key = ResourceKey.create(Registries.BIOME, Identifier.parse(target))
            // Biomes are compared by resource key on the holder, so no registry value lookup is
            // needed.
            holder.`is`(key)
        }
    }

    fun matchesStructure(level: ServerLevel, pos: BlockPos, target: String): StructureStart {
        val structureManager = level.structureManager()
        return if (target.isTag()) {
            val tagKey = TagKey.create(Registries.STRUCTURE, Identifier.parse(target.removePrefix("#")))
            structureManager.getStructureWithPieceAt(pos, tagKey)
        } else {
            val key = ResourceKey.create(Registries.STRUCTURE, Identifier.parse(target))
            val structure = level.registryAccess().lookupOrThrow(Registries.STRUCTURE).getValue(key)
                ?: return StructureStart.INVALID_START
            structureManager.getStructureWithPieceAt(pos, structure)
        }
    }

    fun matchesPoi(level: ServerLevel, center: BlockPos, target: String, radius: Int = 2): Boolean {
        val poiManager = level.poiManager
        // Scans the cube of side 2*radius+1 around center, returning on the first match; with the
        // default radius 2 that is 5x5x5 = 125 positions.
        for (pos in BlockPos.betweenClosed(
            center.offset(-radius, -radius, -radius),
            center.offset(radius, radius, radius)
        )) {
            // Positions holding no point of interest are skipped.
            val poiType = poiManager.getType(pos).orElse(null) ?: continue
            if (target.isTag()) {
                val tagKey = TagKey.create(Registries.POINT_OF_INTEREST_TYPE, Identifier.parse(target.removePrefix("#")))
                if (poiType.`is`(tagKey)) return true
            } else {
                val key = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, Identifier.parse(target))
                if (poiType.`is`(key)) return true
            }
        }
        return false
    }

    fun matchesDimension(level: Level, target: String): Boolean {
        // Only plain identifiers are compared here, since this method has no tag branch.
        return level.dimension().identifier() == Identifier.parse(target)
    }

    fun matchesHeldItem(player: Player, target: String, slot: String?): Boolean {
        // A null or unrecognised slot checks both hands, so the target matches if either hand
        // holds it.
        val stacks = when (slot) {
            "main_hand" -> listOf(player.mainHandItem)
            "off_hand" -> listOf(player.offhandItem)
            else -> listOf(player.mainHandItem, player.offhandItem)
        }
        return stacks.any { matchesItem(it, target) }
    }

    fun matchesWornArmor(player: Player, target: String, slot: String?): Boolean {
        // Any slot other than the four armor names, including null, falls through to checking all
        // four armor slots.
        val equipSlot = when (slot) {
            "head" -> EquipmentSlot.HEAD
            "chest" -> EquipmentSlot.CHEST
            "legs" -> EquipmentSlot.LEGS
            "feet" -> EquipmentSlot.FEET
            else -> null
        }
        val stacks = if (equipSlot != null) {
            listOf(player.getItemBySlot(equipSlot))
        } else {
            listOf(
                player.getItemBySlot(EquipmentSlot.HEAD),
                player.getItemBySlot(EquipmentSlot.CHEST),
                player.getItemBySlot(EquipmentSlot.LEGS),
                player.getItemBySlot(EquipmentSlot.FEET)
            )
        }
        return stacks.any { matchesItem(it, target) }
    }

    /**
     * Mirrors resolveItems for blocks: a plain id gives at most one block, and an unbound tag
     * gives an empty list.
     */
    fun resolveBlocks(target: String): List<Block> {
        if (!target.isTag()) {
            val block = BuiltInRegistries.BLOCK.get(Identifier.parse(target)).getOrNull()?.value()
            return listOfNotNull(block)
        }
        val tagKey = TagKey.create(Registries.BLOCK, Identifier.parse(target.removePrefix("#")))
        return BuiltInRegistries.BLOCK.get(tagKey).getOrNull()?.map { it.value() } ?: emptyList()
    }

    fun matchesBlock(block: Block, target: String): Boolean {
        return if (target.isTag()) {
            val tagKey = TagKey.create(Registries.BLOCK, Identifier.parse(target.removePrefix("#")))
            BuiltInRegistries.BLOCK.wrapAsHolder(block).`is`(tagKey)
        } else {
            val targetBlock = BuiltInRegistries.BLOCK.get(Identifier.parse(target)).getOrNull()?.value()
            block == targetBlock
        }
    }
}
