// Stand-in host for Minecraft 1.20.1, no part of the mod: starts the client and its integrated server with the mod, and takes the player's
// keyboard and mouse from a console: /<command>, hold <item id> [offhand], use [offhand], click <x> <y>, type <text>,
// escape, look, stop.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class Main {
    private static final long SEED = 20230612L;
    public static MinecraftServer server;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // The only argument read is the run folder, which defaults to run. The game's Main instead
        // parses named launch options such as --gameDir.
        start(new File(args.length > 0 ? args[0] : "run"));
        Thread console = new Thread(Main::readConsole, "Console");
        console.setDaemon(true);
        console.start();
        server.runLoop();
        server.stop();
    }

    // The mod is loaded once per process; each start reads the configs of its run folder and opens its world.
    public static void start(File directory) throws Exception {
        if (Minecraft.m_91087_() == null) {
            new Minecraft();
            ModLoader.load();
            Language.load(System.getProperty("lang", "en_us"), ModLoader.MOD_IDS);
        }
        ModLoader.loadConfigs(directory);
        server = new MinecraftServer(directory, SEED);
        server.start();
        Minecraft.m_91087_().m_91152_(null);
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(server.m_6846_().m_11314_().get(0));
    }

    private static void readConsole() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null && !line.trim().equals("stop"); line = reader.readLine()) {
                synchronized (server) {
                    handle(line.trim());
                }
                // As on a real connection, the server works through what the line sent it before the next input.
                server.awaitTick();
                synchronized (server) {
                    Minecraft.m_91087_().runTasks();
                }
            }
        } catch (IOException | InterruptedException | RuntimeException exception) {
            exception.printStackTrace();
        }
        server.halt();
    }

    public static void handle(String line) {
        Minecraft minecraft = Minecraft.m_91087_();
        ServerPlayer player = minecraft.f_91074_.serverPlayer;
        String[] words = line.split(" ", 2);
        String argument = words.length > 1 ? words[1] : "";
        InteractionHand hand = argument.endsWith("offhand") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        if (line.startsWith("/")) {
            server.execute(() -> server.runCommand(player.m_20203_(), line.substring(1)));
        } else if (words[0].equals("hold")) {
            ItemStack stack = minecraft.creativeTabItems.stream()
                    .filter(item -> argument.split(" ")[0].equals(String.valueOf(ForgeRegistries.ITEMS.m_7981_(item.m_41720_()))))
                    .findFirst().map(item -> new ItemStack(item.m_41720_())).orElse(null);
            if (stack == null) {
                server.output.accept("No such item in the creative tabs: " + argument);
            } else {
                server.execute(() -> player.m_21008_(hand, stack));
            }
        } else if (words[0].equals("use")) {
            server.execute(() -> {
                Item item = player.m_21120_(hand).m_41720_();
                if (item != null) {
                    // Only the item's own use method runs, and its result is dropped. The game's
                    // use path also checks cooldowns and puts the stack the result carries into
                    // the hand.
                    item.m_7203_(player.m_9236_(), player, hand);
                }
            });
        } else if (minecraft.screen != null && words[0].equals("click")) {
            String[] position = argument.split(" ");
            minecraft.screen.m_6375_(Double.parseDouble(position[0]), Double.parseDouble(position[1]), 0);
        } else if (minecraft.screen != null && words[0].equals("type") && minecraft.screen.m_7222_() instanceof EditBox box) {
            box.m_94144_(argument);
        } else if (minecraft.screen != null && words[0].equals("escape")) {
            minecraft.screen.m_7379_();
        } else if (words[0].equals("look")) {
            look(minecraft);
        } else if (!line.isEmpty()) {
            server.output.accept("Console lines: /<command>, hold <item id> [offhand], use [offhand], click <x> <y>, type <text>, escape, look, stop");
        }
    }

    // One frame's text, then the held item's tooltip and model properties.
    private static void look(Minecraft minecraft) {
        minecraft.render().forEach(text -> server.output.accept("  " + text));
        LocalPlayer player = minecraft.f_91074_;
        ItemStack stack = player.m_21205_().m_41720_() != null ? player.m_21205_() : player.m_21206_();
        Item item = stack.m_41720_();
        if (item != null) {
            ResourceLocation id = ForgeRegistries.ITEMS.m_7981_(item);
            List<Component> tooltip = new ArrayList<>(List.of(Component.m_237115_("item." + id.m_135827_() + "." + id.m_135815_())));
            // The flag argument is null here, where the game passes a normal or advanced tooltip
            // flag. Only the name line and the item's own lines are gathered.
            item.m_7373_(stack, player.m_9236_(), tooltip, null);
            tooltip.forEach(text -> server.output.accept("tooltip: " + text.getString()));
            ItemProperties.of(item).forEach((property, function) ->
                    server.output.accept(property + " = " + function.call(stack, player.m_9236_(), player)));
        }
    }
}
