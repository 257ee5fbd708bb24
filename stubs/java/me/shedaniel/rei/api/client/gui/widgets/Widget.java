// Stand-in for REI's Widget (the real REI API is not served here).
package me.shedaniel.rei.api.client.gui.widgets;

/** Base type of everything a display category lays out. */
public abstract class Widget {
}
