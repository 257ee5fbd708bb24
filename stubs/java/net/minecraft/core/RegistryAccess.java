// Stand-in for Minecraft's RegistryAccess: finds a registry by its key.
package net.minecraft.core;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public final class RegistryAccess {
    public static final RegistryAccess INSTANCE = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        // Only these six keys resolve and any other throws, unlike Minecraft's fuller set.
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.ENTITY_TYPE,
                BuiltInRegistries.BIOME, BuiltInRegistries.STRUCTURE, BuiltInRegistries.POINT_OF_INTEREST_TYPE)) {
            if (registry.key().equals(key)) return (Registry<T>) registry;
        }
        throw new IllegalStateException("Missing registry: " + key.identifier());
    }
}
