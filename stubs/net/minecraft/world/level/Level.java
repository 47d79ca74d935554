// Stand-in for Minecraft 1.20.1, no part of the mod: a level of one dimension, on the server or the client.
package net.minecraft.world.level;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Level {
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    public static final ResourceKey<Level> f_46429_ = key("the_nether");
    public static final ResourceKey<Level> f_46430_ = key("the_end");
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;

    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    public ResourceKey<Level> m_46472_() {
        return this.dimension;
    }
}
