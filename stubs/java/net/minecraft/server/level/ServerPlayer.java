// Stand-in for Minecraft's ServerPlayer: awards stats and sends synced attachments to its client.
package net.minecraft.server.level;

import java.util.UUID;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final ServerStatsCounter stats;
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(UUID uuid, ServerLevel level, ServerStatsCounter stats) {
        super(uuid, level);
        this.stats = stats;
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }

    @Override public ServerStatsCounter getStats() { return stats; }

    public void awardStat(Stat<?> stat, int amount) { stats.increment(stat, amount); }

    /**
     * Unlike the game, which sends a sync packet, a synced value is copied straight onto the local
     * client player with the same UUID.
     */
    @Override protected <A> void onAttachmentSet(AttachmentType<A> type, A value) {
        LocalPlayer client = Minecraft.getInstance().player;
        if (client != null && client.getUUID().equals(getUUID()) && type.isSyncedWith(this, this)) {
            client.setAttached(type, type.syncCopy(value));
        }
    }
}
