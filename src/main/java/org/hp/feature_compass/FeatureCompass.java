/*
 * Mod entry point that registers the compass item through a deferred register bound to the mod
 * event bus, adds it to one creative tab, registers the common config spec, and queues network
 * registration for common setup. On the client only, the nested subscriber queues client
 * initialization and places the held-compass HUD overlay above the hotbar. id builds resource
 * locations in the mod namespace.
 */
package org.hp.feature_compass;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.hp.feature_compass.client.FeatureCompassClient;
import org.hp.feature_compass.client.FeatureCompassHud;
import org.hp.feature_compass.item.FeatureCompassItem;
import org.hp.feature_compass.network.FeatureCompassNetwork;

@Mod(FeatureCompass.MODID)
public class FeatureCompass {

    public static final String MODID = "feature_compass";

    /**
     * The register only takes effect once it is attached to the mod event bus in the constructor.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    /**
     * The supplier runs at registration time, so get() is only valid after items are registered;
     * addCreative relies on this because tab contents are built later.
     */
    public static final RegistryObject<Item> FEATURE_COMPASS = ITEMS.register(
            "feature_compass",
            () -> new FeatureCompassItem(new Item.Properties().m_41487_(1)));

    public FeatureCompass() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // This must run during mod construction so the register is listening before the item
        // registry event fires.
        ITEMS.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::addCreative);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, FeatureCompassConfig.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Setup events run in parallel across mods, so enqueueWork defers network registration to
        // the main thread.
        event.enqueueWork(FeatureCompassNetwork::register);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only one tab key matches, and every other tab is left unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.m_246326_(FEATURE_COMPASS.get());
        }
    }

    /**
     * For example, id("held_compass") gives feature_compass:held_compass.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    /**
     * This class subscribes on the mod bus on the client distribution only, so a dedicated server
     * never registers the HUD or client setup.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            event.enqueueWork(FeatureCompassClient::initialize);
        }

        @SubscribeEvent
        public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
            event.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "held_compass", FeatureCompassHud::render);
        }
    }
}
