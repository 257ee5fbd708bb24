// Stand-in for Minecraft's GuiGraphicsExtractor. Draws into a BufferedImage (text as one block a character,
// items and sprites as boxes) and keeps what was drawn, in GUI pixels, for the host to print.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.cursor.CursorType;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final int scale;
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<String> drawn = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height, int scale) {
        this.image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
        this.scale = scale;
    }

    public BufferedImage image() { return image; }

    /** One entry a text or item drawn at least partly inside the scissor: "x,y text" or "x,y [item id]". */
    public List<String> drawn() { return drawn; }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        int[] clip = scissors.isEmpty() ? new int[] {0, 0, image.getWidth() / scale, image.getHeight() / scale} : scissors.peek();
        for (int y = Math.max(Math.min(y0, y1), clip[1]) * scale; y < Math.min(Math.max(y0, y1), clip[3]) * scale; y++)
            for (int x = Math.max(Math.min(x0, x1), clip[0]) * scale; x < Math.min(Math.max(x0, x1), clip[2]) * scale; x++)
                if (x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight()) image.setRGB(x, y, blend(image.getRGB(x, y), color));
    }

    private static int blend(int under, int over) {
        int a = over >>> 24;
        if (a == 255) return over;
        int r = (((over >> 16) & 255) * a + ((under >> 16) & 255) * (255 - a)) / 255;
        int g = (((over >> 8) & 255) * a + ((under >> 8) & 255) * (255 - a)) / 255;
        int b = ((over & 255) * a + (under & 255) * (255 - a)) / 255;
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    private boolean visible(int y0, int y1) {
        return scissors.isEmpty() || (y1 > scissors.peek()[1] && y0 < scissors.peek()[3]);
    }

    /**
     * The shadow flag is ignored and each non-space character becomes one solid block, where
     * Minecraft draws glyphs and a shadow.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text.isEmpty()) return;
        if (visible(y, y + font.lineHeight)) drawn.add(x + "," + y + " " + text);
        int cx = x;
        for (int cp : text.codePoints().toArray()) {
            if (!Character.isWhitespace(cp)) fill(cx, y + 1, cx + Font.CHAR_WIDTH - 1, y + font.lineHeight - 1, color | 0xFF000000);
            cx += Font.CHAR_WIDTH;
        }
    }

    public void text(Font font, String text, int x, int y, int color) { text(font, text, x, y, color, true); }

    public void text(Font font, FormattedText text, int x, int y, int color, boolean shadow) { text(font, text.getString(), x, y, color, shadow); }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { text(font, text.text(), x, y, color, shadow); }

    public void textWithWordWrap(Font font, FormattedText text, int x, int y, int width, int color, boolean shadow) {
        for (FormattedCharSequence line : font.split(text, width)) {
            text(font, line, x, y, color, shadow);
            y += font.lineHeight;
        }
    }

    public void item(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        if (visible(y, y + 16)) drawn.add(x + "," + y + " [" + stack.getItem() + "]");
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF8B8B8B);
        fill(x + 3, y + 3, x + 13, y + 13, 0xFF000000 | (stack.getItem().toString().hashCode() & 0xFFFFFF));
    }

    public void fakeItem(ItemStack stack, int x, int y) { item(stack, x, y); }

    /** The count, bottom right, when more than one. */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn; Minecraft also draws the durability bar and cooldown overlay
        // here.
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            text(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    /**
     * The sprite and pipeline are ignored and a grey box is filled instead.
     */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        fill(x, y, x + width, y + height, 0xFF303030);
    }

    /**
     * The rectangle is pushed as given, not intersected with the enclosing one as in Minecraft, so
     * a nested scissor can reach outside its parent.
     */
    public void enableScissor(int x0, int y0, int x1, int y1) { scissors.push(new int[] {x0, y0, x1, y1}); }

    public void disableScissor() { scissors.pop(); }

    /** There is no window here to change the cursor of. */
    public void requestCursor(CursorType type) {}
}
