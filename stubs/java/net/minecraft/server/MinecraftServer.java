// Stand-in for Minecraft's MinecraftServer: one level per dimension, the player list and the tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Map<Identifier, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer() {
        for (Identifier id : BuiltInRegistries.DIMENSIONS) levels.put(id, new ServerLevel(ResourceKey.create(Registries.DIMENSION, id)));
    }

    public PlayerList getPlayerList() { return playerList; }

    public ServerLevel getLevel(Identifier dimension) { return levels.get(dimension); }

    public ServerLevel overworld() { return levels.get(Identifier.withDefaultNamespace("overworld")); }

    /**
     * Unlike the game, a tick here only calls END_SERVER_TICK listeners; levels and players don't
     * tick and START_SERVER_TICK never fires.
     */
    public void tickServer() { ServerTickEvents.END_SERVER_TICK.listeners().forEach(l -> l.onEndTick(this)); }
}
