// Stand-in for Minecraft's Font: 9 px lines and a fixed 6 px per character, with word wrap.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    /**
     * Every code point counts as 6 px here, where Minecraft's font gives each glyph its own width,
     * so measured and wrapped widths differ from the game's.
     */
    public int width(String text) { return text.codePointCount(0, text.length()) * CHAR_WIDTH; }

    public int width(FormattedText text) { return width(text.getString()); }

    public int width(FormattedCharSequence text) { return width(text.text()); }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int chars = Math.max(0, Math.min(text.codePointCount(0, text.length()), maxWidth / CHAR_WIDTH));
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }

    /** Breaks at spaces; a word longer than the width is cut. */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (width(candidate) <= maxWidth) { line = candidate; continue; }
                if (!line.isEmpty()) lines.add(new FormattedCharSequence(line));
                while (width(word) > maxWidth) {
                    String cut = plainSubstrByWidth(word, maxWidth);
                    if (cut.isEmpty()) break;
                    lines.add(new FormattedCharSequence(cut));
                    word = word.substring(cut.length());
                }
                line = word;
            }
            lines.add(new FormattedCharSequence(line));
        }
        return lines;
    }
}
