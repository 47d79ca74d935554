// Stand-in for Forge 47, no part of the mod: creates network channels.
package net.minecraftforge.network;

import com.mojang.logging.LogUtils;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        // The version predicates are ignored here; Forge checks them against the peer on
        // connecting.
        LogUtils.getLogger().info("Registered network channel {} (protocol {})", name, version.get());
        return new SimpleChannel();
    }
}
