/*
 * Server-side lifecycle wiring on the Forge bus: initializes the feature index once the server has
 * started, drives the index and the test generator at the end of every server tick, and registers
 * commands. After the server stops it resets the index, so that state does not carry into the next
 * server started in the same process.
 */
package org.hp.feature_compass;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.feature_compass.command.FeatureCompassCommands;
import org.hp.feature_compass.command.FeatureCompassTestGenerator;
import org.hp.feature_compass.data.FeatureIndexService;

@Mod.EventBusSubscriber(modid = FeatureCompass.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FeatureCompassEvents {

    private FeatureCompassEvents() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        FeatureIndexService.initialize(event.getServer());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both START and END phases, so filtering to END runs this work
        // once per tick, after the world has updated.
        if (event.phase == TickEvent.Phase.END) {
            FeatureIndexService.tick(event.getServer());
            FeatureCompassTestGenerator.tick();
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        FeatureCompassCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        FeatureIndexService.reset();
    }
}
