// Stand-in for Forge 47, no part of the mod: lets mods add HUD overlays.
package net.minecraftforge.client.event;

import java.util.AbstractMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent {
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        int index = 0;
        while (!ForgeGui.OVERLAYS.get(index).getKey().equals(other)) {
            index++;
        }
        Map.Entry<ResourceLocation, IGuiOverlay> entry = new AbstractMap.SimpleEntry<>(ResourceLocation.fromNamespaceAndPath(ModLoadingContext.get().getActiveNamespace(), id), overlay);
        ForgeGui.OVERLAYS.add(index + 1, entry);
    }
}
