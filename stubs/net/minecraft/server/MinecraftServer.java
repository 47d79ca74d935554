// Stand-in for Minecraft 1.20.1, no part of the mod: the integrated server: three levels with a short list of vanilla placed features, the local player, commands and the tick loop.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoader;

import org.slf4j.Logger;

public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();
    // Where command feedback goes: the console, or a test.
    public Consumer<String> output = System.out::println;
    private final File directory;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;
    private long tickCount;

    public MinecraftServer(File directory, long seed) {
        this.directory = directory;
        ServerLevel overworld = this.addLevel(Level.f_46428_, 64, seed);
        this.addFeature(overworld, "ore_coal_upper", 6, 0.8F, 136, 320);
        this.addFeature(overworld, "ore_iron_middle", 4, 0.7F, -24, 56);
        this.addFeature(overworld, "ore_diamond", 2, 0.4F, -64, 16);
        this.addFeature(overworld, "amethyst_geode", 1, 0.05F, -58, 30);
        this.addFeature(overworld, "monster_room", 2, 0.1F, -58, 0);
        this.addFeature(overworld, "spring_water", 3, 0.3F, -64, 192);
        this.addFeature(overworld, "lake_lava_surface", 1, 0.05F, 64, 64);
        this.addFeature(overworld, "trees_plains", 1, 0.3F, 64, 64);
        ServerLevel nether = this.addLevel(Level.f_46429_, 128, seed);
        this.addFeature(nether, "ore_quartz_nether", 6, 0.8F, 10, 117);
        this.addFeature(nether, "ore_ancient_debris_large", 1, 0.2F, 8, 24);
        this.addFeature(nether, "glowstone", 2, 0.5F, 4, 123);
        ServerLevel end = this.addLevel(Level.f_46430_, 64, seed);
        this.addFeature(end, "chorus_plant", 1, 0.3F, 60, 70);
        this.addFeature(end, "end_gateway_return", 1, 0.01F, 60, 70);
    }

    private ServerLevel addLevel(ResourceKey<Level> dimension, int surfaceY, long seed) {
        ResourceLocation id = dimension.m_135782_();
        File folder = new File(this.directory, "world/dimensions/" + id.m_135827_() + "/" + id.m_135815_());
        ServerLevel level = new ServerLevel(this, dimension, surfaceY, folder, seed);
        this.levels.put(dimension, level);
        return level;
    }

    public void addFeature(ServerLevel level, String id, int count, float chance, int minY, int maxY) {
        PlacedFeature feature = new PlacedFeature(new ConfiguredFeature(chance), count, minY, maxY);
        this.registryAccess.m_175515_(Registries.f_256988_).register(ResourceLocation.m_135820_(id), feature);
        level.m_7726_().generator.features.add(feature);
    }

    public void start() {
        this.playerList.m_11314_().add(new ServerPlayer(this, this.levels.get(Level.f_46428_)));
        // Only these two events are posted. Minecraft also fires the about-to-start and starting
        // events, and it builds the command tree while data packs load.
        ModLoader.FORGE_BUS.post(new RegisterCommandsEvent(this.commands));
        ModLoader.FORGE_BUS.post(new ServerStartedEvent(this));
        LOGGER.info("Integrated server started in {}", this.directory);
    }

    public synchronized void tick() {
        Runnable task;
        while ((task = this.tasks.poll()) != null) {
            task.run();
        }
        // No level is ticked between START and END, unlike Minecraft, which ticks every level
        // between the two phases.
        ModLoader.FORGE_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        ModLoader.FORGE_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        this.tickCount++;
        this.notifyAll();
    }

    // 20 ticks a second until halted.
    public void runLoop() throws InterruptedException {
        while (this.running) {
            this.tick();
            // The sleep is fixed, so a slow tick stretches the period. Minecraft schedules each
            // tick 50 ms after the previous one was due.
            Thread.sleep(50L);
        }
    }

    public synchronized void awaitTick() throws InterruptedException {
        long tick = this.tickCount;
        while (this.running && this.tickCount == tick) {
            this.wait();
        }
    }

    public synchronized void halt() {
        this.running = false;
        this.notifyAll();
    }

    public void stop() throws IOException {
        for (ServerLevel level : this.levels.values()) {
            level.m_8895_().save();
        }
        // No stopping event is posted before the levels are saved, as Forge does in Minecraft;
        // only the stopped event comes, after the save.
        ModLoader.FORGE_BUS.post(new ServerStoppedEvent(this));
        LOGGER.info("Integrated server stopped, world saved");
    }

    public void execute(Runnable task) {
        // The task is always queued until the next tick, even on the server thread, where
        // Minecraft's execute runs it at once.
        this.tasks.add(task);
    }

    public void runCommand(CommandSourceStack source, String command) {
        try {
            this.commands.execute(command, source);
        } catch (CommandSyntaxException exception) {
            // Only syntax errors become feedback. Any other exception from a command propagates,
            // whereas Minecraft reports it to the source as a failed command.
            source.m_81352_(Component.m_237113_(exception.getMessage()));
        }
    }

    public RegistryAccess m_206579_() {
        return this.registryAccess;
    }

    public File m_6237_() {
        return this.directory;
    }

    public Iterable<ServerLevel> m_129785_() {
        return this.levels.values();
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return this.levels.get(dimension);
    }

    public PlayerList m_6846_() {
        return this.playerList;
    }
}
