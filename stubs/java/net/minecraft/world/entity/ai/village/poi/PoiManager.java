// Stand-in for Minecraft's PoiManager: the points of interest of one level.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiManager {
    private final Map<BlockPos, Holder<PoiType>> types = new HashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) { types.put(pos, type); }

    public Optional<Holder<PoiType>> getType(BlockPos pos) { return Optional.ofNullable(types.get(pos)); }
}
