// Stand-in for REI's DisplaySerializer (the real REI API is not served here).
package me.shedaniel.rei.api.common.display;

public interface DisplaySerializer<T> {
}
