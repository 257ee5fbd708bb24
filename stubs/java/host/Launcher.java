// The launcher that plays the host (Minecraft with Fabric, JEI and REI) for the mods on the classpath.
// It starts each mod from its fabric.mod.json, loads the data packs, joins one player and then takes
// commands, one a line. Mixins are not applied: each command does what an injection would do.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylero.questry.client.quests.screen.QuestBookScreen;
import com.sylero.questry.features.logic.triggers.BlockPlaceListener;
import com.sylero.questry.features.logic.triggers.StatListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import mezz.jei.api.IModPlugin;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.stats.StatType;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class Launcher {
    /**
     * The player's UUID is hashed from the name Player alone. Offline-mode Minecraft hashes
     * OfflinePlayer: followed by the name, so the two give different ids.
     */
    private static final UUID PLAYER_UUID = UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8));
    private static final Map<String, StatType<?>> STAT_TYPES = Map.of(
        "crafted", Stats.ITEM_CRAFTED, "killed", Stats.ENTITY_KILLED, "used", Stats.ITEM_USED, "mined", Stats.BLOCK_MINED);

    private final PrintStream out;
    private final List<Path> packs;
    private final Path saveDir;
    private final Map<UUID, String> memorySaves = new HashMap<>();
    private final MinecraftServer server;
    private final Minecraft client = Minecraft.getInstance();
    private ServerPlayer player;
    private int toastsShown;
    private int mouseX;
    private int mouseY;

    public static void main(String[] args) throws IOException {
        Path save = null;
        List<Path> packs = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--save")) save = Path.of(args[++i]); else packs.add(Path.of(args[i]));
        }
        Launcher game = start(save, packs, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            if (line.trim().equals("quit")) break;
            game.run(line.trim());
        }
        game.disconnect();
    }

    private Launcher(Path saveDir, List<Path> packs, PrintStream out) {
        this.saveDir = saveDir;
        this.packs = packs;
        this.out = out;
        this.server = new MinecraftServer();
    }

    /** Boots the mods, loads the data packs and joins the player. One game a process: the host's state is global.
     *  The game's log goes to System.out. */
    public static Launcher start(Path saveDir, List<Path> packs, PrintStream out) {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Launcher game = new Launcher(saveDir, packs, out);
        game.bootMods();
        game.reload();
        game.join();
        game.afterCommand();
        return game;
    }

    private void bootMods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        FabricLoader.getInstance().loadedMods.addAll(List.of("minecraft", "fabricloader", "fabric-api", "jei", "roughlyenoughitems"));
        mods.forEach(mod -> FabricLoader.getInstance().loadedMods.add(mod.get("id").getAsString()));
        for (JsonObject mod : mods) {
            out.println("Loading mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
            checkMixins(mod);
        }
        for (JsonObject mod : mods) entrypoints(mod, "main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        for (JsonObject mod : mods) entrypoints(mod, "client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        List<IModPlugin> jei = new ArrayList<>();
        List<REIClientPlugin> rei = new ArrayList<>();
        for (JsonObject mod : mods) {
            jei.addAll(entrypoints(mod, "jei_mod_plugin", IModPlugin.class));
            rei.addAll(entrypoints(mod, "rei_client", REIClientPlugin.class));
        }
        JeiHost.start(jei);
        ReiHost.start(rei);
        // Commands are registered into a fresh dispatcher that is then discarded, with null
        // registry access. Fabric passes the server's own dispatcher and a CommandBuildContext, so
        // registered commands stay usable there.
        CommandRegistrationCallback.EVENT.listeners()
            .forEach(l -> l.register(new CommandDispatcher<>(), null, Commands.CommandSelection.INTEGRATED));
    }

    /** Each mixin class named by the mod's configs must exist in its package. */
    private void checkMixins(JsonObject mod) {
        if (!mod.has("mixins")) return;
        for (JsonElement entry : mod.getAsJsonArray("mixins")) {
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString();
            try (var reader = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream(name), StandardCharsets.UTF_8)) {
                JsonObject config = JsonParser.parseReader(reader).getAsJsonObject();
                int count = 0;
                for (String side : List.of("mixins", "client", "server")) {
                    if (!config.has(side)) continue;
                    for (JsonElement mixin : config.getAsJsonArray(side)) {
                        Class.forName(config.get("package").getAsString() + "." + mixin.getAsString());
                        count++;
                    }
                }
                out.println("Mixin config " + name + ": " + count + " mixin(s)");
            } catch (IOException | ClassNotFoundException | NullPointerException e) {
                throw new IllegalStateException("Bad mixin config " + name + ": " + e, e);
            }
        }
    }

    private static <T> List<T> entrypoints(JsonObject mod, String name, Class<T> type) {
        List<T> found = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints == null || !entrypoints.has(name)) return found;
        for (JsonElement entry : entrypoints.getAsJsonArray(name)) {
            // A kotlin entry is read from its static INSTANCE field, so it must be a Kotlin
            // object, and any other entry is built through a public no-argument constructor.
            // Fabric's Kotlin adapter also accepts plain classes, and its adapters accept
            // Class::member references, which fail here.
            boolean kotlin = entry.isJsonObject() && entry.getAsJsonObject().has("adapter")
                && entry.getAsJsonObject().get("adapter").getAsString().equals("kotlin");
            String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            try {
                Class<?> cls = Class.forName(className);
                found.add(type.cast(kotlin ? cls.getField("INSTANCE").get(null) : cls.getConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + className, e);
            }
        }
        return found;
    }

    private void reload() {
        ResourceManager resources = new ResourceManager(packs);
        // This runs at start as well as on each reload command. It fires no START_DATA_PACK_RELOAD
        // and always passes success true to END_DATA_PACK_RELOAD. Fabric fires the start event
        // before a data pack reload, passes whether the reload succeeded, and fires neither event
        // for the first load at server start.
        ResourceLoader.get(PackType.SERVER_DATA).listeners().values().forEach(l -> l.onResourceManagerReload(resources));
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.listeners().forEach(l -> l.endDataPackReload(server, resources, true));
    }

    private void join() {
        JsonObject data = loadPlayerData();
        ServerLevel level = server.getLevel(Identifier.parse(data.has("dimension") ? data.get("dimension").getAsString() : "overworld"));
        player = new ServerPlayer(PLAYER_UUID, level, new ServerStatsCounter());
        if (data.has("pos")) {
            JsonArray pos = data.getAsJsonArray("pos");
            player.setPos(new BlockPos(pos.get(0).getAsInt(), pos.get(1).getAsInt(), pos.get(2).getAsInt()));
        }
        if (data.has("inventory")) {
            data.getAsJsonObject("inventory").entrySet().forEach(e -> player.getInventory()
                .setItem(Integer.parseInt(e.getKey()), parseStack(e.getValue().getAsString())));
        }
        if (data.has("stats")) {
            data.getAsJsonObject("stats").entrySet().forEach(e -> {
                String[] key = e.getKey().split(" ");
                player.getStats().setValue(stat(key[0], key[1]), e.getValue().getAsInt());
            });
        }
        if (data.has("xp")) player.totalExperience = data.get("xp").getAsInt();
        ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(server, player);
        server.getPlayerList().getPlayers().add(player);
        client.player = new LocalPlayer(PLAYER_UUID, level);
        client.connection = new ClientPacketListener(connection);
        if (data.has("attachments")) {
            for (AttachmentType<?> type : AttachmentRegistry.TYPES) {
                JsonElement saved = data.getAsJsonObject("attachments").get(type.identifier().toString());
                if (saved != null && type.persistenceCodec() != null) attach(player, type, type.persistenceCodec().decode(saved));
            }
        }
        ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(connection, p -> ServerPlayNetworking.send(player, p), server));
        JeiHost.runtimeAvailable();
        out.println("Player joined");
    }

    @SuppressWarnings("unchecked")
    private static <A> void attach(ServerPlayer target, AttachmentType<A> type, Object value) { target.setAttached(type, (A) value); }

    private void disconnect() {
        ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(player.connection, server));
        JeiHost.runtimeUnavailable();
        savePlayerData();
        server.getPlayerList().getPlayers().remove(player);
        client.setScreenAndShow(null);
        client.player = null;
        client.connection = null;
        out.println("Player left");
    }

    private JsonObject loadPlayerData() {
        try {
            // Player data is kept as one JSON object, in playerdata/<uuid>.json or in memory when
            // there is no save folder. Minecraft keeps player data as NBT in playerdata/<uuid>.dat
            // and statistics in a separate stats file.
            Path file = saveDir == null ? null : saveDir.resolve("playerdata").resolve(PLAYER_UUID + ".json");
            String json = file == null ? memorySaves.get(PLAYER_UUID) : Files.exists(file) ? Files.readString(file) : null;
            return json == null ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void savePlayerData() {
        JsonObject data = new JsonObject();
        JsonObject attachments = new JsonObject();
        for (AttachmentType type : AttachmentRegistry.TYPES) {
            Object value = player.getAttached(type);
            if (value != null && type.persistenceCodec() != null) attachments.add(type.identifier().toString(), type.persistenceCodec().encode(value));
        }
        data.add("attachments", attachments);
        JsonObject inventory = new JsonObject();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty()) inventory.addProperty(String.valueOf(i), stack.toString());
        }
        data.add("inventory", inventory);
        JsonObject stats = new JsonObject();
        player.getStats().values().forEach((stat, value) -> stats.addProperty(stat.getType() + " " + stat.getValue(), value));
        data.add("stats", stats);
        data.addProperty("xp", player.totalExperience);
        BlockPos pos = player.blockPosition();
        JsonArray posJson = new JsonArray();
        posJson.add(pos.x());
        posJson.add(pos.y());
        posJson.add(pos.z());
        data.add("pos", posJson);
        data.addProperty("dimension", player.level().dimension().identifier().toString());
        try {
            if (saveDir == null) {
                memorySaves.put(PLAYER_UUID, data.toString());
            } else {
                Files.createDirectories(saveDir.resolve("playerdata"));
                Files.writeString(saveDir.resolve("playerdata").resolve(PLAYER_UUID + ".json"), data.toString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Drops the inventory, then respawns at the world spawn with the attachments copied on death. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void die() {
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (!inventory.getItem(i).isEmpty()) player.drop(inventory.getItem(i), true);
        }
        // Respawn always goes to server.overworld(), whereas Minecraft sends the player to their
        // respawn point, such as a bed, when they have a valid one.
        ServerPlayer respawned = new ServerPlayer(PLAYER_UUID, server.overworld(), player.getStats());
        for (AttachmentType type : AttachmentRegistry.TYPES) {
            if (type.copyOnDeath() && player.getAttached(type) != null) respawned.setAttached(type, player.getAttached(type));
        }
        server.getPlayerList().getPlayers().set(server.getPlayerList().getPlayers().indexOf(player), respawned);
        player.connection.player = respawned;
        respawned.connection = player.connection;
        player = respawned;
        out.println("Player died and respawned");
    }

    /** Runs one command line and prints what it shows. */
    public void run(String line) {
        out.println("> " + line);
        String[] a = line.split("\\s+");
        try {
            command(a);
        } catch (RuntimeException e) {
            out.println("error: " + e);
        }
        afterCommand();
    }

    private void command(String[] a) {
        switch (a[0]) {
            case "give" -> {
                ItemStack stack = new ItemStack(item(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                if (!player.getInventory().add(stack)) player.drop(stack, false);
            }
            case "hold" -> player.getInventory().setEquipment(
                a.length > 2 && a[2].equals("off_hand") ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND, new ItemStack(item(a[1])));
            case "wear" -> player.getInventory().setEquipment(EquipmentSlot.valueOf(a[2].toUpperCase()), new ItemStack(item(a[1])));
            case "craft", "kill", "use", "mine" -> {
                Stat<?> stat = stat(Map.of("craft", "crafted", "kill", "killed", "use", "used", "mine", "mined").get(a[0]), a[1]);
                int amount = a.length > 2 ? Integer.parseInt(a[2]) : 1;
                player.awardStat(stat, amount);
                StatListener.INSTANCE.onStatAwarded(player, stat, amount);
            }
            case "place" -> place(a[1]);
            case "goto" -> player.setPos(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
            case "biome" -> player.level().setBiome(player.blockPosition(), holder(BuiltInRegistries.BIOME, a[1]).orElseThrow());
            case "structure" -> player.level().structureManager().addStart(new StructureStart(value(BuiltInRegistries.STRUCTURE, a[1]),
                player.blockPosition().offset(-16, -16, -16), player.blockPosition().offset(16, 16, 16)));
            case "poi" -> player.level().getPoiManager().add(player.blockPosition(), holder(BuiltInRegistries.POINT_OF_INTEREST_TYPE, a[1]).orElseThrow());
            case "dimension" -> {
                ServerLevel level = server.getLevel(Identifier.parse(a[1]));
                if (level == null) throw new IllegalArgumentException("Unknown dimension " + a[1]);
                player.setLevel(level);
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) server.tickServer();
            }
            case "book" -> client.setScreenAndShow(new QuestBookScreen());
            case "click" -> {
                mouse(a);
                requireScreen().mouseClicked(new MouseButtonEvent(mouseX, mouseY, 0), false);
            }
            case "scroll" -> {
                mouse(a);
                requireScreen().mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(a[3]));
                settleScreen();
            }
            case "screenshot" -> screenshot(a.length > 1 ? Path.of(a[1]) : null);
            case "inventory" -> inventory();
            case "progress" -> {
                var type = com.sylero.questry.features.progress.QuestProgressAttachment.INSTANCE.getTYPE();
                var value = player.getAttached(type);
                out.println("progress: " + (value == null ? "{}" : type.persistenceCodec().encode(value)));
            }
            case "die" -> die();
            case "rejoin" -> {
                disconnect();
                join();
            }
            case "reload" -> reload();
            case "resources" -> { // a client resource reload restarts the JEI runtime
                JeiHost.runtimeUnavailable();
                JeiHost.runtimeAvailable();
            }
            case "jei" -> JeiHost.describe().forEach(out::println);
            case "rei" -> ReiHost.describe(new ItemStack(item(a[1]))).forEach(out::println);
            default -> out.println("unknown command: " + a[0]);
        }
    }

    private net.minecraft.client.gui.screens.Screen requireScreen() {
        if (client.screen == null) throw new IllegalStateException("No screen is open");
        return client.screen;
    }

    private void mouse(String[] a) {
        mouseX = Integer.parseInt(a[1]);
        mouseY = Integer.parseInt(a[2]);
    }

    /** Places the block in the first free spot in front of the player, then reports it as BlockItemPlaceMixin does. */
    private void place(String id) {
        if (!(item(id) instanceof BlockItem blockItem)) throw new IllegalArgumentException(id + " is not a block");
        BlockPos pos = player.blockPosition().offset(0, 0, 1);
        while (!player.level().getBlockState(pos).isAir()) pos = pos.offset(0, 0, 1);
        InteractionResult result = blockItem.place(new BlockPlaceContext(player, new ItemStack(blockItem), pos));
        if (result instanceof InteractionResult.Success) {
            BlockPlaceListener.INSTANCE.onBlockPlaced(player, player.level().getBlockState(pos).getBlock());
        }
        out.println("placed " + id + " at " + pos);
    }

    private void inventory() {
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (!inventory.getItem(i).isEmpty()) out.println("slot " + i + ": " + inventory.getItem(i));
        }
        BlockPos at = player.blockPosition();
        for (Level.Dropped drop : player.level().drops) {
            if (Math.abs(drop.pos().x() - at.x()) <= 8 && Math.abs(drop.pos().y() - at.y()) <= 8 && Math.abs(drop.pos().z() - at.z()) <= 8) {
                out.println("dropped at " + drop.pos() + ": " + drop.stack());
            }
        }
        out.println("experience: " + player.totalExperience);
    }

    private void screenshot(Path file) {
        GuiGraphicsExtractor graphics = frame(2);
        if (graphics == null) throw new IllegalStateException("No screen is open");
        if (file != null) {
            try {
                ImageIO.write(graphics.image(), "png", file.toFile());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        graphics.drawn().forEach(text -> out.println("  " + text));
    }

    private GuiGraphicsExtractor frame(int scale) {
        if (client.screen == null) return null;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, scale);
        client.screen.extractRenderState(graphics, mouseX, mouseY, 0f);
        return graphics;
    }

    /** Smooth scrolling eases over real time, so frames are drawn for a while. */
    private void settleScreen() {
        for (int i = 0; i < 12; i++) {
            frame(1);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The game's own sync after each step: the client player mirrors the server player; new toasts are shown. */
    private void afterCommand() {
        LocalPlayer mirror = client.player;
        if (mirror != null) {
            Inventory copy = new Inventory();
            for (int i = 0; i < copy.getContainerSize(); i++) copy.setItem(i, player.getInventory().getItem(i).copy());
            copy.selected = player.getInventory().selected;
            mirror.setInventory(copy);
            mirror.setLevel(player.level());
            mirror.setPos(player.blockPosition());
        }
        List<Toast> toasts = client.gui.toastManager().toasts();
        // Each new toast is drawn once at time zero and printed. In the game a toast stays on
        // screen and is drawn every frame until its display time runs out.
        for (; toastsShown < toasts.size(); toastsShown++) {
            Toast toast = toasts.get(toastsShown);
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(toast.width(), toast.height(), 1);
            toast.update(client.gui.toastManager(), 0);
            toast.extractRenderState(graphics, client.font, 0);
            List<String> texts = graphics.drawn().stream().map(t -> t.substring(t.indexOf(' ') + 1)).toList();
            out.println("toast: " + String.join(" | ", texts));
        }
        frame(1);
    }

    private static Item item(String id) { return value(BuiltInRegistries.ITEM, id); }

    private static <T> java.util.Optional<net.minecraft.core.Holder<T>> holder(Registry<T> registry, String id) {
        return registry.get(Identifier.parse(id));
    }

    private static <T> T value(Registry<T> registry, String id) {
        return holder(registry, id).orElseThrow(() -> new IllegalArgumentException("Unknown id " + id)).value();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Stat<?> stat(String type, String id) {
        StatType statType = STAT_TYPES.get(type);
        Registry<?> registry = statType == Stats.ENTITY_KILLED ? BuiltInRegistries.ENTITY_TYPE
            : statType == Stats.BLOCK_MINED ? BuiltInRegistries.BLOCK : BuiltInRegistries.ITEM;
        return statType.get(value(registry, id));
    }

    /**
     * Reads the count-and-id text that savePlayerData writes with ItemStack.toString, such as 3
     * minecraft:bread, so a saved stack keeps only its item and count. Minecraft's own save also
     * keeps the stack's components.
     */
    private static ItemStack parseStack(String saved) {
        String[] parts = saved.split(" ");
        return new ItemStack(item(parts[1]), Integer.parseInt(parts[0]));
    }
}
