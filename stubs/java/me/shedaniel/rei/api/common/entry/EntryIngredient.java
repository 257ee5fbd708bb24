// Stand-in for REI's EntryIngredient (the real REI API is not served here).
package me.shedaniel.rei.api.common.entry;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

/** An unmodifiable list of the alternative entries that fill one slot. */
public final class EntryIngredient extends AbstractList<EntryStack<?>> {
    private final List<EntryStack<?>> stacks;

    public EntryIngredient(Collection<? extends EntryStack<?>> stacks) {
        this.stacks = List.copyOf(stacks);
    }

    @Override
    public EntryStack<?> get(int index) {
        return stacks.get(index);
    }

    @Override
    public int size() {
        return stacks.size();
    }
}
