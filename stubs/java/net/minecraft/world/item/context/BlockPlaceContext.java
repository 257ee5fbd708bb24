// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Player player;
    private final ItemStack stack;
    private final BlockPos clickedPos;

    public BlockPlaceContext(Player player, ItemStack stack, BlockPos clickedPos) {
        this.player = player;
        this.stack = stack;
        this.clickedPos = clickedPos;
    }

    public Player getPlayer() { return player; }

    public Level getLevel() { return player.level(); }

    /**
     * Unlike the game, there is no shift to the block beside the clicked face: this is the
     * position passed in.
     */
    public BlockPos getClickedPos() { return clickedPos; }

    public ItemStack getItemInHand() { return stack; }
}
