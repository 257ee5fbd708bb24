// Stand-in for Minecraft's ClientPacketListener: the client end of the connection to the server player.
package net.minecraft.client.multiplayer;

import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.Stat;

public class ClientPacketListener {
    public ServerGamePacketListenerImpl server;

    public ClientPacketListener(ServerGamePacketListenerImpl server) { this.server = server; }

    /**
     * Forwards only client command packets, straight to the server; Minecraft sends all packets
     * over the connection.
     */
    public void send(Packet<?> packet) {
        if (packet instanceof ServerboundClientCommandPacket command) server.handleClientCommand(command);
    }

    public void handleAwardStats(Map<Stat<?>, Integer> stats) {
        stats.forEach((stat, value) -> Minecraft.getInstance().player.getStats().setValue(stat, value));
    }
}
