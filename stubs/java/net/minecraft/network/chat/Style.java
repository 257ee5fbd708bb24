// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

public record Style(Integer color, boolean bold) {
    public static final Style EMPTY = new Style(null, false);

    public Style withColor(int rgb) { return new Style(rgb, bold); }

    /**
     * A null here throws on unboxing; Minecraft keeps null as unset.
     */
    public Style withBold(Boolean value) { return new Style(color, value); }
}
