// Stand-in for Minecraft's InventoryScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;

public class InventoryScreen extends AbstractContainerScreen {
    /**
     * Takes no player here, unlike Minecraft's constructor.
     */
    public InventoryScreen() { super(Component.literal("Inventory")); }
}
