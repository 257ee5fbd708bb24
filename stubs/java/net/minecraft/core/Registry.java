// Stand-in for Minecraft's Registry: ids to values, with tags bound from the vanilla data file.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<Identifier, Holder<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder<T>> byValue = new IdentityHashMap<>();
    private final Map<Identifier, List<Identifier>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<Registry<T>> key) { this.key = key; }

    /**
     * A repeated id silently replaces the earlier entry here; Minecraft's registry throws on a
     * duplicate key.
     */
    public T register(Identifier id, T value) {
        Holder<T> holder = new Holder<>(this, ResourceKey.create(key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return value;
    }

    public void bindTag(Identifier tag, List<Identifier> members) { tags.put(tag, members); }

    List<Identifier> tagMembers(TagKey<T> tag) { return tags.getOrDefault(tag.location(), List.of()); }

    public ResourceKey<Registry<T>> key() { return key; }

    public Optional<Holder<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }

    /** Empty for a tag that no data binds. */
    public Optional<HolderSet<T>> get(TagKey<T> tag) {
        if (!tags.containsKey(tag.location())) return Optional.empty();
        List<Holder<T>> members = new ArrayList<>();
        for (Identifier id : tags.get(tag.location())) get(id).ifPresent(members::add);
        return Optional.of(new HolderSet<>(members));
    }

    public T getValue(ResourceKey<T> key) {
        Holder<T> holder = byId.get(key.identifier());
        return holder == null ? null : holder.value();
    }

    /**
     * Throws for an unregistered value, where Minecraft's registry wraps it as a direct holder.
     */
    public Holder<T> wrapAsHolder(T value) {
        Holder<T> holder = byValue.get(value);
        if (holder == null) throw new IllegalArgumentException("Unregistered value " + value + " in " + key.identifier());
        return holder;
    }

    public Identifier getKey(T value) {
        Holder<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }
}
