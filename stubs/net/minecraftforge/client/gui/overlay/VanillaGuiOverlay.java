// Stand-in for Forge 47, no part of the mod: the vanilla HUD overlays that the mod names.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR;

    public ResourceLocation id() {
        return ResourceLocation.fromNamespaceAndPath("minecraft", this.name().toLowerCase());
    }
}
