// Stand-in for Minecraft's HolderSet: the members of a tag.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public final class HolderSet<T> implements Iterable<Holder<T>> {
    private final List<Holder<T>> holders;

    HolderSet(List<Holder<T>> holders) { this.holders = holders; }

    @Override public Iterator<Holder<T>> iterator() { return holders.iterator(); }
}
