// Stand-in for Minecraft's Item. Display names are made from the registry id.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Item {
    /**
     * A literal, so no language file applies, unlike the game's translatable name.
     */
    public Component getName() { return Component.literal(nameOf(BuiltInRegistries.ITEM.getKey(this))); }

    /** "minecraft:oak_log" gives "Oak Log". */
    public static String nameOf(Identifier id) {
        StringBuilder name = new StringBuilder();
        for (String word : id.getPath().split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }
}
