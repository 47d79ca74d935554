/*
 * Base for the game-level tests: each test gets a fresh server in its own temporary folder, plus
 * helpers that send console lines, read the client's drawn text, and reach the player, overworld,
 * held compass and feature index. Every helper works on the server stored by start, so restart
 * replaces it before any later call. run clears the shared output first, so it returns only what
 * its own lines printed.
 */
package org.hp.feature_compass;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.hp.feature_compass.data.FeatureIndexService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.fail;

// Starts the stand-in game with the mod in a temporary folder and plays it from console lines, a server tick after each.
abstract class GameTest {
    static final ResourceLocation COAL = ResourceLocation.m_135820_("minecraft:ore_coal_upper");
    static final ResourceLocation DIAMOND = ResourceLocation.m_135820_("minecraft:ore_diamond");
    final List<String> output = new ArrayList<>();
    @TempDir
    Path directory;
    MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        Main.start(this.directory.toFile());
        this.server = Main.server;
        // Server messages collect in output, which run clears and then joins into its result.
        this.server.output = this.output::add;
    }

    @AfterEach
    void stop() throws IOException {
        this.server.stop();
    }

    void restart(String config) throws Exception {
        this.stop();
        // The server is stopped before the config file is written, so the next start reads the new
        // file; writeString overwrites the whole file, so settings from an earlier restart do not
        // carry over.
        Files.writeString(this.directory.resolve("config/feature_compass-common.toml"), config);
        this.start();
    }

    String run(String... lines) {
        this.output.clear();
        for (String line : lines) {
            Main.handle(line);
            this.tick(1);
        }
        return String.join("\n", this.output);
    }

    void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            this.server.tick();
            Minecraft.m_91087_().runTasks();
        }
    }

    void generate(int radius) {
        this.run("/featurecompass test generate " + radius + " 16");
        // The 16 is the chunks per tick. For example, radius 2 covers 5 x 5 = 25 chunks, 25 / 16 =
        // 1 in integer division, and 2 more gives 3 extra ticks after the one run already made.
        this.tick((2 * radius + 1) * (2 * radius + 1) / 16 + 2);
    }

    String look() {
        return this.run("look");
    }

    // Clicks the last drawn text that starts with the given text: the screen is drawn over the HUD.
    void click(String text) {
        for (String drawn : Lists.reverse(Minecraft.m_91087_().render())) {
            if (drawn.startsWith(text)) {
                // The position sits between the last '@' and the last space, as "120,200" in "Done
                // @120,200 #ffffff". So a clicked text needs something after its position, and the
                // click lands 3 pixels right and down, at 123 203.
                String[] position = drawn.substring(drawn.lastIndexOf('@') + 1, drawn.lastIndexOf(' ')).split(",");
                this.run("click " + (Integer.parseInt(position[0]) + 3) + " " + (Integer.parseInt(position[1]) + 3));
                return;
            }
        }
        fail("not drawn: " + text);
    }

    void pick(String name) {
        this.run("use");
        this.click(name);
    }

    ServerPlayer player() {
        return this.server.m_6846_().m_11314_().get(0);
    }

    ServerLevel overworld() {
        return this.server.m_129880_(Level.f_46428_);
    }

    ItemStack compass() {
        return this.player().m_21205_();
    }

    List<ResourceLocation> selectable() {
        return FeatureIndexService.selectableFeatures(this.overworld());
    }
}
