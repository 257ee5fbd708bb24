// Stand-in for Minecraft's Level: blocks, biomes by 16x16 column, and items on the ground.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<List<Integer>, Holder<Biome>> biomes = new HashMap<>();
    public final List<Dropped> drops = new ArrayList<>();

    public Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    public ResourceKey<Level> dimension() { return dimension; }

    public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }

    public Holder<Biome> getBiome(BlockPos pos) {
        // The game keeps biomes per 4x4x4 cell; here one biome covers a whole 16x16 column at
        // every height.
        Holder<Biome> biome = biomes.get(List.of(pos.x() >> 4, pos.z() >> 4));
        return biome != null ? biome : BuiltInRegistries.BIOME.get(Identifier.withDefaultNamespace("plains")).orElseThrow();
    }

    public void setBiome(BlockPos pos, Holder<Biome> biome) { biomes.put(List.of(pos.x() >> 4, pos.z() >> 4), biome); }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : BuiltInRegistries.BLOCK.get(Identifier.withDefaultNamespace("air")).orElseThrow().value().defaultBlockState();
    }

    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    public record Dropped(BlockPos pos, ItemStack stack) {}
}
