/*
 * Client-side entry points for the compass item. It registers an angle property whose compass
 * function points at the target stored on each stack, and it opens the feature selector for a
 * given hand with a list of feature ids.
 */
package org.hp.feature_compass.client;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.CompassItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.hp.feature_compass.FeatureCompass;
import org.hp.feature_compass.item.FeatureCompassItem;
import org.slf4j.Logger;

public final class FeatureCompassClient {

    private static final Logger LOGGER = LogUtils.getLogger();

    private FeatureCompassClient() { }

    public static void initialize() {
        ItemProperties.register(
            FeatureCompass.FEATURE_COMPASS.get(),
            FeatureCompass.id("angle"),
            new CompassItemPropertyFunction((level, stack, entity) -> target(stack))
        );
        LOGGER.debug("Feature Compass client property registered with vanilla compass mapping");
    }

    public static void openSelector(boolean offhand, List<ResourceLocation> featureIds) {
        Minecraft.m_91087_().m_91152_(new FeatureSelectorScreen(offhand, featureIds));
    }

    /**
     * Both the angle property and the HUD read the target through this method, so the needle and
     * the panel always agree.
     */
    public static GlobalPos target(ItemStack stack) {
        return FeatureCompassItem.target(stack);
    }
}
