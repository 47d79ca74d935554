// Stand-in for Forge 47, no part of the mod: loads the mod as FML does: finds its classes beside META-INF/mods.toml, constructs the @Mod class, registers its
// event subscribers, fills the registries, fires the setup events, and reads its configs from the run folder.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    public static final IEventBus FORGE_BUS = new IEventBus();
    public static final List<String> MOD_IDS = new ArrayList<>();
    private static final IEventBus MOD_BUS = new IEventBus();

    private ModLoader() {
    }

    public static void load() throws IOException, ReflectiveOperationException, URISyntaxException {
        Path root = Path.of(ModLoader.class.getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                // Only classes that name the Mod annotations are loaded; mixin classes must never be.
                if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("net/minecraftforge/fml/common/Mod")) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                    classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
                }
            }
        }
        FMLJavaModLoadingContext.get().modEventBus = MOD_BUS;
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                MOD_IDS.add(type.getAnnotation(Mod.class).value());
                ModLoadingContext.get().activeNamespace = type.getAnnotation(Mod.class).value();
                type.getConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : FORGE_BUS).register(type);
            }
        }
        MOD_BUS.post(new RegisterEvent());
        dispatch(new FMLCommonSetupEvent());
        dispatch(new FMLClientSetupEvent());
        MOD_BUS.post(new RegisterGuiOverlaysEvent());
        // Only one creative tab gets a contents event here; Forge posts one for each tab.
        MOD_BUS.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256869_, Minecraft.m_91087_().creativeTabItems));
    }

    private static void dispatch(ParallelDispatchEvent event) {
        // Listeners and then enqueued work run in turn on this thread; Forge runs setup listeners
        // in parallel and the enqueued work afterward on the main thread.
        MOD_BUS.post(event);
        event.work.forEach(Runnable::run);
    }

    // The COMMON configs, read from <run>/config/ each time a world starts.
    public static void loadConfigs(File directory) throws IOException {
        // Read on each world start here; Forge loads COMMON configs once during mod loading.
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.getSpec().load(directory.toPath().resolve("config").resolve(config.getFileName()));
            MOD_BUS.post(new ModConfigEvent(config));
        }
    }
}
