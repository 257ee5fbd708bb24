// Stand-in for REI's EntryStack (the real REI API is not served here).
package me.shedaniel.rei.api.common.entry;

import java.util.Objects;

public final class EntryStack<T> {
    private final T value;

    public EntryStack(T value) {
        this.value = Objects.requireNonNull(value, "value");
    }

    public T getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <R> R castValue() {
        return (R) value;
    }
}
