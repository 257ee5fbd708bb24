// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public final class EntityType<T> {
    /**
     * The game gives a translatable name; this one is built from the registry id.
     */
    public Component getDescription() { return Component.literal(Item.nameOf(BuiltInRegistries.ENTITY_TYPE.getKey(this))); }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }
}
