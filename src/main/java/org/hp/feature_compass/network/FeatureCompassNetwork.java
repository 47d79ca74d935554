/*
 * Owns the mod's single SimpleChannel and its four message types. One server-to-client message
 * opens the feature selector. Three client-to-server requests choose a feature, clear the search
 * cache and teleport to the target. register has to run before any send, and the discriminators 0
 * to 3 must match on both sides. Every message carries an offhand flag naming the hand that holds
 * the compass.
 */
package org.hp.feature_compass.network;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.hp.feature_compass.FeatureCompass;
import org.hp.feature_compass.data.FeatureIndexService;

public final class FeatureCompassNetwork {
    private static final String PROTOCOL_VERSION = "2";
    /**
     * The client and server predicates both accept only a peer reporting exactly this version
     * string. Changing the string makes this side reject connections from builds that still report
     * the old one.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            FeatureCompass.id("network"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    private static boolean registered;

    private FeatureCompassNetwork() {
    }

    public static void register() {
        // The flag turns repeated calls into no-ops, so each discriminator is registered once.
        if (registered) {
            return;
        }
        registered = true;
        // Each direction limits a message to the side that may receive it: the selector list goes
        // only to clients, and the requests go only to the server.
        CHANNEL.registerMessage(
                0,
                OpenSelectorPacket.class,
                OpenSelectorPacket::encode,
                OpenSelectorPacket::decode,
                OpenSelectorPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        CHANNEL.registerMessage(
                1,
                SelectFeaturePacket.class,
                SelectFeaturePacket::encode,
                SelectFeaturePacket::decode,
                SelectFeaturePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        CHANNEL.registerMessage(
                2,
                ClearSearchCachePacket.class,
                ClearSearchCachePacket::encode,
                ClearSearchCachePacket::decode,
                ClearSearchCachePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        CHANNEL.registerMessage(
                3,
                TeleportToTargetPacket.class,
                TeleportToTargetPacket::encode,
                TeleportToTargetPacket::decode,
                TeleportToTargetPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
    }

    public static void openSelector(ServerPlayer player, boolean offhand) {
        // The selectable ids are computed on the server from the player's m_284548_() level and
        // sent to that one player.
        List<ResourceLocation> ids = FeatureIndexService.selectableFeatures(player.m_284548_());
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenSelectorPacket(offhand, ids));
    }

    /**
     * This method and the two below run on the client and send to the server. The select and
     * teleport handlers there read the stack from the hand that offhand names.
     */
    public static void selectFeature(boolean offhand, ResourceLocation featureId) {
        CHANNEL.sendToServer(new SelectFeaturePacket(offhand, featureId));
    }

    public static void clearSearchCache(boolean offhand) {
        CHANNEL.sendToServer(new ClearSearchCachePacket(offhand));
    }

    public static void teleportToTarget(boolean offhand) {
        CHANNEL.sendToServer(new TeleportToTargetPacket(offhand));
    }
}
