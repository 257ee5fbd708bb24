// Stand-in for Minecraft's Holder: a registered value with its key, tested against keys and tags.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class Holder<T> {
    private final Registry<T> registry;
    private final ResourceKey<T> key;
    private final T value;

    Holder(Registry<T> registry, ResourceKey<T> key, T value) {
        this.registry = registry;
        this.key = key;
        this.value = value;
    }

    public T value() { return value; }

    public ResourceKey<T> key() { return key; }

    public boolean is(ResourceKey<T> other) { return key.equals(other); }

    public boolean is(TagKey<T> tag) {
        return tag.registry().equals(registry.key()) && registry.tagMembers(tag).contains(key.identifier());
    }
}
