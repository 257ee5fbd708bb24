// Stand-in for Minecraft's StatsCounter: lifetime stat values.
package net.minecraft.stats;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatsCounter {
    protected final Map<Stat<?>, Integer> values = new LinkedHashMap<>();

    public int getValue(Stat<?> stat) { return values.getOrDefault(stat, 0); }

    public void setValue(Stat<?> stat, int value) { values.put(stat, value); }

    public Map<Stat<?>, Integer> values() { return values; }
}
