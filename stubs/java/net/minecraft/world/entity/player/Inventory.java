// Stand-in for Minecraft's Inventory: 36 slots, then feet, legs, chest, head and off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final EquipmentSlot[] EQUIPMENT =
        {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.OFFHAND};
    private final ItemStack[] items = new ItemStack[36];
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public int selected = 0;

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }

    public int getContainerSize() { return items.length + EQUIPMENT.length; }

    public ItemStack getItem(int slot) {
        return slot < items.length ? items[slot] : equipment.getOrDefault(EQUIPMENT[slot - items.length], ItemStack.EMPTY);
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < items.length) items[slot] = stack; else equipment.put(EQUIPMENT[slot - items.length], stack);
    }

    public ItemStack getEquipment(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? items[selected] : equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setEquipment(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) items[selected] = stack; else equipment.put(slot, stack);
    }

    /** Fills matching stacks, then empty slots; what is left stays in the stack. True when all of it went in. */
    public boolean add(ItemStack stack) {
        // Unlike the game, which tries the selected slot and the off hand first, matching stacks
        // are filled from slot 0 up, and the off hand is never filled.
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
                ItemStack slot = items[i];
                if (pass == 0 ? !slot.is(stack.getItem()) : !slot.isEmpty()) continue;
                if (slot.isEmpty()) items[i] = slot = new ItemStack(stack.getItem(), 0);
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - slot.getCount());
                slot.setCount(slot.getCount() + moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
