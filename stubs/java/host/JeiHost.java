// Stand-in for the JEI runtime that loads plugins and shows recipe categories (JEI itself is not served here).
package host;

import java.util.*;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.*;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.helpers.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.*;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class JeiHost {
    private static final List<IModPlugin> PLUGINS = new ArrayList<>();
    private static final List<IRecipeCategory<?>> CATEGORIES = new ArrayList<>();
    private static Recipes registered = new Recipes();
    private static IJeiRuntime runtime;

    private JeiHost() { }

    /** Registers every plugin's categories, then every plugin's recipes (as JEI does on load). */
    public static void start(List<IModPlugin> plugins) {
        PLUGINS.clear();
        PLUGINS.addAll(plugins);
        CATEGORIES.clear();
        registered = new Recipes(); // a restart (e.g. resource reload) registers everything again
        runtime = null;
        IGuiHelper guiHelper = ItemDrawable::new;
        IJeiHelpers helpers = () -> guiHelper;
        IRecipeCategoryRegistration categories = new IRecipeCategoryRegistration() {
            public IJeiHelpers getJeiHelpers() { return helpers; }
            public void addRecipeCategories(IRecipeCategory<?>... added) { CATEGORIES.addAll(List.of(added)); }
        };
        for (IModPlugin plugin : PLUGINS) plugin.registerCategories(categories);
        for (IModPlugin plugin : PLUGINS) plugin.registerRecipes(registered::addRecipes);
    }

    /** Starts a runtime holding the registered recipes; changes made through it last until it goes away. */
    public static void runtimeAvailable() {
        Recipes manager = registered.copy();
        runtime = () -> manager;
        for (IModPlugin plugin : PLUGINS) plugin.onRuntimeAvailable(runtime);
    }

    /** Tells the plugins the runtime is gone; the next runtime starts again from the registered recipes. */
    public static void runtimeUnavailable() {
        for (IModPlugin plugin : PLUGINS) plugin.onRuntimeUnavailable();
        runtime = null;
    }

    /** What the recipe screen shows: from the runtime when there is one, else the registered recipes. */
    public static List<String> describe() {
        Recipes recipes = runtime != null ? (Recipes) runtime.getRecipeManager() : registered;
        List<String> out = new ArrayList<>();
        for (IRecipeCategory<?> category : CATEGORIES) {
            out.add("category " + category.getTitle().getString());
            for (Object recipe : recipes.visible(category.getRecipeType().getUid())) describeRecipe(category, recipe, out);
        }
        return out;
    }

    private static <T> void describeRecipe(IRecipeCategory<T> category, Object recipe, List<String> out) {
        T typed = category.getRecipeType().getRecipeClass().cast(recipe);
        out.add("recipe " + category.getRecipeType().getUid());
        Layout layout = new Layout();
        // The recipe is laid out with an empty focus group, whereas JEI passes the focuses of the
        // player's current lookup.
        category.setRecipe(layout, typed, new IFocusGroup() { });
        for (SlotBuilder slot : layout.slots) {
            List<String> tooltip = new ArrayList<>();
            // Every slot's tooltip callbacks run here with no hover, whereas JEI runs them only
            // when the player hovers the slot.
            for (IRecipeSlotRichTooltipCallback callback : slot.callbacks) callback.onRichTooltip(slot, text -> tooltip.add(text.getString()));
            List<String> stacks = slot.stacks.stream().map(ItemStack::toString).toList();
            out.add("  slot " + slot.role + " " + slot.x + "," + slot.y + " [" + String.join(", ", stacks) + "]"
                    + (tooltip.isEmpty() ? "" : " tooltip: " + String.join(" | ", tooltip)));
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(category.getWidth(), category.getHeight(), 1);
        // Drawing always gets mouse position 0,0, whereas JEI passes the mouse position relative
        // to the recipe.
        category.draw(typed, layout, graphics, 0, 0);
        for (String drawn : graphics.drawn()) out.add("  text " + drawn);
    }

    private record ItemDrawable(ItemStack stack) implements IDrawable { }

    private static final class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        final List<SlotBuilder> slots = new ArrayList<>();
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            SlotBuilder slot = new SlotBuilder(role, x, y);
            slots.add(slot);
            return slot;
        }
    }

    private static final class SlotBuilder implements IRecipeSlotBuilder, IRecipeSlotView {
        final RecipeIngredientRole role;
        final int x, y;
        final List<ItemStack> stacks = new ArrayList<>();
        final List<IRecipeSlotRichTooltipCallback> callbacks = new ArrayList<>();
        SlotBuilder(RecipeIngredientRole role, int x, int y) { this.role = role; this.x = x; this.y = y; }
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> added) { stacks.addAll(added); return this; }
        public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) { callbacks.add(callback); return this; }
    }

    /** Recipes per type in the order added; hidden ones are tracked by identity. */
    private static final class Recipes implements IRecipeManager {
        private final Map<Identifier, List<Object>> added = new LinkedHashMap<>();
        private final Map<Identifier, Set<Object>> hidden = new HashMap<>();
        private List<Object> addedOf(Identifier uid) { return added.computeIfAbsent(uid, k -> new ArrayList<>()); }
        private Set<Object> hiddenOf(Identifier uid) { return hidden.computeIfAbsent(uid, k -> Collections.newSetFromMap(new IdentityHashMap<>())); }

        public <T> void addRecipes(IRecipeType<T> type, List<T> recipes) {
            for (T recipe : recipes) type.getRecipeClass().cast(recipe); // rejects recipes of the wrong class
            addedOf(type.getUid()).addAll(recipes);
        }

        public <T> void hideRecipes(IRecipeType<T> type, Collection<T> recipes) { hiddenOf(type.getUid()).addAll(recipes); }

        List<Object> visible(Identifier uid) {
            Set<Object> gone = hidden.getOrDefault(uid, Set.of());
            return added.getOrDefault(uid, List.of()).stream().filter(r -> !gone.contains(r)).toList();
        }

        Recipes copy() {
            Recipes copy = new Recipes();
            added.forEach((uid, list) -> copy.addedOf(uid).addAll(list));
            hidden.forEach((uid, set) -> copy.hiddenOf(uid).addAll(set));
            return copy;
        }
    }
}
