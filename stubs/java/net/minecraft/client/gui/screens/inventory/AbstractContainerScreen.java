// Stand-in for Minecraft's AbstractContainerScreen: the panel geometry of a container screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractContainerScreen extends Screen {
    protected int imageWidth = 176;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(Component title) { super(title); }
}
