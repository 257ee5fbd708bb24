// Stand-in for Minecraft's StructureStart: a structure placed over a box of blocks.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

public record StructureStart(Structure structure, BlockPos min, BlockPos max) {
    public static final StructureStart INVALID_START = new StructureStart(null, null, null);

    public boolean isValid() { return structure != null; }

    public boolean contains(BlockPos pos) {
        return isValid() && pos.x() >= min.x() && pos.x() <= max.x() && pos.y() >= min.y() && pos.y() <= max.y()
            && pos.z() >= min.z() && pos.z() <= max.z();
    }
}
