// Stand-in for Forge 47, no part of the mod: the HUD: renders its overlays in order, the vanilla hotbar (which draws nothing here) first.
package net.minecraftforge.client.gui.overlay;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ForgeGui {
    public static final List<Map.Entry<ResourceLocation, IGuiOverlay>> OVERLAYS = new ArrayList<>(List.of(
            new AbstractMap.SimpleEntry<>(VanillaGuiOverlay.HOTBAR.id(), (gui, graphics, partialTick, width, height) -> { })));

    public void render(GuiGraphics graphics, int screenWidth, int screenHeight) {
        for (Map.Entry<ResourceLocation, IGuiOverlay> overlay : OVERLAYS) {
            // Partial tick is always 0 here; Forge passes the frame's.
            overlay.getValue().render(this, graphics, 0.0F, screenWidth, screenHeight);
        }
    }
}
