/*
 * Draws a text panel in the top-left corner that describes the Feature Compass the player holds.
 * render checks four states in order: no selected feature, no target yet, a target in another
 * dimension, and a target in the player's own dimension. Each state stacks label/value pairs
 * through drawField, which returns the y for the next pair. Nothing is drawn without a player or a
 * held compass. The target comes from FeatureCompassClient, the same source the needle uses.
 */
package org.hp.feature_compass.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.gui.overlay.ForgeGui;

import org.hp.feature_compass.item.FeatureCompassItem;

public final class FeatureCompassHud {

    /**
     * These set the left edge and the first row of the panel; each row below it moves down by the
     * 24 pixels that drawField adds.
     */
    private static final int X = 10;
    private static final int START_Y = 10;

    private FeatureCompassHud() { }

    public static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) {
            return;
        }
        ItemStack stack = heldCompass(player);
        if (stack == null) {
            return;
        }
        ResourceLocation featureId = FeatureCompassItem.selectedFeature(stack);
        if (featureId == null) {
            drawField(graphics, START_Y, Component.m_237115_("hud.feature_compass.status"), Component.m_237115_("hud.feature_compass.unselected"));
            return;
        }

        GlobalPos target = FeatureCompassClient.target(stack);
        // With no target there is no target dimension, so the name falls back to the dimension key
        // taken from the player's level.
        ResourceKey<Level> featureDimension = target == null ? player.m_9236_().m_46472_() : target.m_122640_();
        // The three built-in level keys map to the overworld, nether and end translation keys; any
        // other dimension is shown as its raw id string.
        Component dimensionName = featureDimension.equals(Level.f_46428_)
            ? Component.m_237115_("hud.feature_compass.dimension.overworld")
            : featureDimension.equals(Level.f_46429_)
                ? Component.m_237115_("hud.feature_compass.dimension.nether")
                : featureDimension.equals(Level.f_46430_)
                    ? Component.m_237115_("hud.feature_compass.dimension.end")
                    : Component.m_237113_(featureDimension.m_135782_().toString());

        // With no target, the third row is labelled as the search dimension, because the compass
        // has nothing to point at yet.
        if (target == null) {
            int y = drawField(graphics, START_Y, Component.m_237115_("hud.feature_compass.status"), Component.m_237115_("hud.feature_compass.no_new_target"));
            y = drawField(graphics, y, Component.m_237115_("hud.feature_compass.target"), FeatureDisplayName.get(featureId));
            drawField(graphics, y, Component.m_237115_("hud.feature_compass.search_dimension"), dimensionName);
            return;
        }

        // A target in a different dimension from the player's is shown as still searching, and
        // position and distance are left out.
        if (!target.m_122640_().equals(player.m_9236_().m_46472_())) {
            int y = drawField(graphics, START_Y, Component.m_237115_("hud.feature_compass.status"), Component.m_237115_("hud.feature_compass.searching"));
            y = drawField(graphics, y, Component.m_237115_("hud.feature_compass.target"), FeatureDisplayName.get(featureId));
            drawField(graphics, y, Component.m_237115_("hud.feature_compass.search_dimension"), dimensionName);
            return;
        }

        // Only the found state shows position and distance, giving five rows at y 10, 34, 58, 82
        // and 106.
        int y = drawField(graphics, START_Y, Component.m_237115_("hud.feature_compass.status"), Component.m_237115_("hud.feature_compass.found"));
        y = drawField(graphics, y, Component.m_237115_("hud.feature_compass.target"), FeatureDisplayName.get(featureId));
        y = drawField(graphics, y, Component.m_237115_("hud.feature_compass.dimension"), dimensionName);
        y = drawField(
            graphics,
            y,
            Component.m_237115_("hud.feature_compass.position"),
            Component.m_237110_(
                "hud.feature_compass.position_value",
                target.m_122646_().m_123341_(),
                target.m_122646_().m_123342_(),
                target.m_122646_().m_123343_()
            )
        );

        // Horizontal distance only
        int distance = (int) Math.round(Math.hypot(
            target.m_122646_().m_123341_() - player.m_20185_(),
            target.m_122646_().m_123343_() - player.m_20189_()
        ));
        // The distance uses the first and third position components against the player's matching
        // coordinates and is rounded. For example, differences of 3 and 4 give a hypot of 5.0,
        // shown as 5 blocks.
        drawField(graphics, y, Component.m_237115_("hud.feature_compass.distance"), Component.m_237110_("hud.feature_compass.blocks", distance));
    }

    /**
     * The main hand wins when both hands hold a compass. If neither does, this returns null and
     * render draws nothing.
     */
    private static ItemStack heldCompass(LocalPlayer player) {
        ItemStack mainHand = player.m_21205_();
        if (FeatureCompassItem.isFeatureCompass(mainHand)) {
            return mainHand;
        }
        ItemStack offhand = player.m_21206_();
        return FeatureCompassItem.isFeatureCompass(offhand) ? offhand : null;
    }

    /**
     * Draws the label in white and the value 11 pixels lower in grey, then returns y + 24 as the
     * start of the next row; for example, 10 gives 34.
     */
    private static int drawField(GuiGraphics graphics, int y, Component label, Component value) {
        graphics.m_280614_(Minecraft.m_91087_().f_91062_, label, X, y, 0xFFFFFF, true);
        graphics.m_280614_(Minecraft.m_91087_().f_91062_, value, X, y + 11, 0xB5B5B5, true);
        return y + 24;
    }
}
