// Stand-in for Minecraft's ServerStatsCounter: the server's stat values for one player.
package net.minecraft.stats;

public class ServerStatsCounter extends StatsCounter {
    public void increment(Stat<?> stat, int amount) { setValue(stat, getValue(stat) + amount); }
}
