// Stand-in for Minecraft's Items: the entries the mod names, looked up in the item registry.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = get("air");
    public static final Item BOOK = get("book");
    public static final Item WRITTEN_BOOK = get("written_book");
    public static final Item CHEST = get("chest");
    public static final Item ENDER_CHEST = get("ender_chest");
    public static final Item EXPERIENCE_BOTTLE = get("experience_bottle");

    private static Item get(String path) {
        return BuiltInRegistries.ITEM.get(Identifier.withDefaultNamespace(path)).orElseThrow().value();
    }
}
