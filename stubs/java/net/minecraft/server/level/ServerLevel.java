// Stand-in for Minecraft's ServerLevel: adds structures and points of interest.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;

public class ServerLevel extends Level {
    private final StructureManager structureManager = new StructureManager();
    private final PoiManager poiManager = new PoiManager();

    public ServerLevel(ResourceKey<Level> dimension) { super(dimension); }

    public StructureManager structureManager() { return structureManager; }

    public PoiManager getPoiManager() { return poiManager; }
}
