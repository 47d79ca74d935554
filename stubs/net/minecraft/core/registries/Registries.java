// Stand-in for Minecraft 1.20.1, no part of the mod: the registry keys that the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class Registries {
    public static final ResourceKey<Registry<PlacedFeature>> f_256988_ = ResourceKey.createRegistryKey("worldgen/placed_feature");
    public static final ResourceKey<Registry<Level>> f_256858_ = ResourceKey.createRegistryKey("dimension");

    private Registries() {
    }
}
