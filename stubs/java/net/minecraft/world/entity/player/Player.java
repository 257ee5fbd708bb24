// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private Inventory inventory = new Inventory();
    public int totalExperience;

    protected Player(UUID uuid, Level level) { super(uuid, level); }

    public Inventory getInventory() { return inventory; }

    public void setInventory(Inventory inventory) { this.inventory = inventory; }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getEquipment(slot); }

    public abstract StatsCounter getStats();

    /**
     * The game also raises experience level and progress; only the total changes here.
     */
    public void giveExperiencePoints(int points) { totalExperience += points; }

    /** The stack lands on the ground at the player's feet. */
    public void drop(ItemStack stack, boolean throwRandomly) {
        level().drops.add(new Level.Dropped(blockPosition(), stack.copy()));
        stack.setCount(0);
    }
}
