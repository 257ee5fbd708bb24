// Stand-in for the REI client that loads plugins and lays out displays (REI itself is not served here).
package host;

import java.util.*;
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.gui.widgets.*;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;
import me.shedaniel.rei.api.client.registry.display.*;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryStack;
import me.shedaniel.rei.api.common.util.EntryStacks;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class ReiHost {
    private static final Map<CategoryIdentifier<?>, DisplayCategory<?>> CATEGORIES = new LinkedHashMap<>();
    private static final List<DynamicDisplayGenerator<?>> GENERATORS = new ArrayList<>();

    private ReiHost() {
    }

    private static final class Registry implements CategoryRegistry, DisplayRegistry {
        public void add(DisplayCategory<?> category) {
            if (CATEGORIES.putIfAbsent(category.getCategoryIdentifier(), category) != null) {
                throw new IllegalStateException("category registered twice: " + category.getCategoryIdentifier());
            }
        }

        public <D extends Display> void registerDisplayGenerator(CategoryIdentifier<D> id, DynamicDisplayGenerator<D> generator) {
            // The category id is ignored here, so every generator is asked about every stack
            // whatever category it was registered under, while REI files each generator under its
            // category.
            GENERATORS.add(generator);
        }
    }

    /** Registers every plugin's categories, then every plugin's displays. */
    public static void start(List<REIClientPlugin> plugins) {
        CATEGORIES.clear();
        GENERATORS.clear();
        Registry registry = new Registry();
        for (REIClientPlugin plugin : plugins) plugin.registerCategories(registry);
        for (REIClientPlugin plugin : plugins) plugin.registerDisplays(registry);
    }

    /** The recipe screen (displays that make the stack) and usage screen (displays that use it). */
    public static List<String> describe(ItemStack stack) {
        List<String> out = new ArrayList<>();
        EntryStack<ItemStack> entry = EntryStacks.of(stack);
        out.add("recipes for " + stack.getItem() + ":");
        section(true, entry, out);
        out.add("usages of " + stack.getItem() + ":");
        section(false, entry, out);
        return out;
    }

    private static void section(boolean recipes, EntryStack<?> entry, List<String> out) {
        for (DynamicDisplayGenerator<?> generator : GENERATORS) {
            Optional<? extends List<? extends Display>> displays =
                    recipes ? generator.getRecipeFor(entry) : generator.getUsageFor(entry);
            if (displays.isEmpty() || displays.get().isEmpty()) {
                out.add("  (none)");
                continue;
            }
            for (Display display : displays.get()) {
                DisplayCategory<?> category = CATEGORIES.get(display.getCategoryIdentifier());
                if (category == null) out.add("  (no category " + display.getCategoryIdentifier() + ")");
                else layOut(category, display, out);
            }
        }
        if (GENERATORS.isEmpty()) out.add("  (none)");
    }

    @SuppressWarnings("unchecked")
    private static <D extends Display> void layOut(DisplayCategory<D> category, Display display, List<String> out) {
        D typed = (D) display;
        // These bounds start at 0,0, so the label and slot points printed below are relative to
        // the display's corner, whereas REI places the bounds on the screen.
        Rectangle bounds = new Rectangle(0, 0, category.getDisplayWidth(typed), category.getDisplayHeight());
        for (Widget widget : category.setupDisplay(typed, bounds)) {
            if (widget instanceof Label label) {
                List<String> tooltip = label.getTooltip().stream().map(Component::getString).toList();
                out.add("  label " + label.getPoint().x + "," + label.getPoint().y + " " + label.getText().getString()
                        + (tooltip.isEmpty() ? "" : " (tooltip: " + String.join(" | ", tooltip) + ")"));
            } else if (widget instanceof Slot slot) {
                String mark = switch (slot.getNoticeMark()) {
                    case Slot.INPUT -> "input";
                    case Slot.OUTPUT -> "output";
                    default -> "unmarked";
                };
                List<String> stacks = slot.getEntries().stream().map(e -> String.valueOf(e.getValue())).toList();
                out.add("  slot " + mark + " " + slot.getPoint().x + "," + slot.getPoint().y + " [" + String.join(", ", stacks) + "]");
            } else if (widget instanceof Panel) {
                out.add("  base");
            } else {
                out.add("  widget " + widget.getClass().getSimpleName());
            }
        }
    }
}
