// Stand-in for Minecraft's BuiltInRegistries. The vanilla content comes from stubs/resources/vanilla.json;
// the data-driven registries (biomes, structures, POI types) and the dimension ids are kept here too.
package net.minecraft.core.registries;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<Biome> BIOME = new Registry<>(Registries.BIOME);
    public static final Registry<Structure> STRUCTURE = new Registry<>(Registries.STRUCTURE);
    public static final Registry<PoiType> POINT_OF_INTEREST_TYPE = new Registry<>(Registries.POINT_OF_INTEREST_TYPE);
    public static final List<Identifier> DIMENSIONS = new ArrayList<>();

    static {
        var stream = BuiltInRegistries.class.getResourceAsStream("/vanilla.json");
        JsonObject data = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        fill(BLOCK, data, "block", id -> new Block());
        // Every block id gets an item of the same id here, a block item except for air, whereas in
        // Minecraft some blocks, such as water, have no item.
        for (Identifier id : ids(data.getAsJsonArray("block"))) {
            Block block = BLOCK.get(id).orElseThrow().value();
            ITEM.register(id, id.getPath().equals("air") ? new Item() : new BlockItem(block));
        }
        fill(ITEM, data, "item", id -> new Item());
        fill(ENTITY_TYPE, data, "entity_type", id -> new EntityType<>());
        fill(BIOME, data, "worldgen/biome", id -> new Biome());
        fill(STRUCTURE, data, "worldgen/structure", id -> new Structure());
        fill(POINT_OF_INTEREST_TYPE, data, "point_of_interest_type", id -> new PoiType());
        DIMENSIONS.addAll(ids(data.getAsJsonArray("dimension")));
        JsonObject tags = data.getAsJsonObject("tags");
        for (Registry<?> registry : List.of(BLOCK, ITEM, ENTITY_TYPE, BIOME, STRUCTURE, POINT_OF_INTEREST_TYPE)) {
            JsonObject bound = tags.getAsJsonObject(registry.key().identifier().getPath());
            if (bound == null) continue;
            for (Map.Entry<String, JsonElement> tag : bound.entrySet()) {
                registry.bindTag(Identifier.parse(tag.getKey()), ids(tag.getValue().getAsJsonArray()));
            }
        }
    }

    private static <T> void fill(Registry<T> registry, JsonObject data, String name, Function<Identifier, T> factory) {
        for (Identifier id : ids(data.getAsJsonArray(name))) {
            if (registry.get(id).isEmpty()) registry.register(id, factory.apply(id));
        }
    }

    private static List<Identifier> ids(JsonArray array) {
        List<Identifier> ids = new ArrayList<>();
        array.forEach(e -> ids.add(Identifier.parse(e.getAsString())));
        return ids;
    }
}
