// Stand-in for REI's EntryIngredients (the real REI API is not served here).
package me.shedaniel.rei.api.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.entry.EntryStack;
import net.minecraft.world.item.ItemStack;

public final class EntryIngredients {
    private EntryIngredients() {
    }

    public static EntryIngredient ofItemStacks(Collection<ItemStack> stacks) {
        List<EntryStack<?>> entries = new ArrayList<>(stacks.size());
        for (ItemStack stack : stacks) {
            entries.add(EntryStacks.of(stack));
        }
        return new EntryIngredient(entries);
    }
}
