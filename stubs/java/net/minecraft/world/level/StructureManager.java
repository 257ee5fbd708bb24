// Stand-in for Minecraft's StructureManager: the structure starts placed in one level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public void addStart(StructureStart start) { starts.add(start); }

    public StructureStart getStructureWithPieceAt(BlockPos pos, Structure structure) {
        // The game tests each piece's box; here the start's single box counts, so gaps between
        // pieces match too.
        return starts.stream().filter(s -> s.structure() == structure && s.contains(pos)).findFirst().orElse(StructureStart.INVALID_START);
    }

    public StructureStart getStructureWithPieceAt(BlockPos pos, TagKey<Structure> tag) {
        return starts.stream().filter(s -> BuiltInRegistries.STRUCTURE.wrapAsHolder(s.structure()).is(tag) && s.contains(pos))
            .findFirst().orElse(StructureStart.INVALID_START);
    }
}
