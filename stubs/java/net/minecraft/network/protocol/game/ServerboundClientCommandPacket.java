// Stand-in for Minecraft's ServerboundClientCommandPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ServerboundClientCommandPacket implements Packet<Object> {
    private final Action action;

    public ServerboundClientCommandPacket(Action action) { this.action = action; }

    public Action getAction() { return action; }

    public enum Action { PERFORM_RESPAWN, REQUEST_STATS }
}
