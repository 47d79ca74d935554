/*
 * Carries the hand flag and the list of selectable feature ids from server to client, where
 * FeatureCompassClient.openSelector receives them.
 */
package org.hp.feature_compass.network;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.hp.feature_compass.client.FeatureCompassClient;

public record OpenSelectorPacket(boolean offhand, List<ResourceLocation> featureIds) {
    public static void encode(OpenSelectorPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.offhand);
        // The flag is written first, then the id collection with each id written through
        // m_130085_; decode reads them back in the same order.
        buf.m_236828_(packet.featureIds, FriendlyByteBuf::m_130085_);
    }

    public static OpenSelectorPacket decode(FriendlyByteBuf buf) {
        return new OpenSelectorPacket(buf.readBoolean(), buf.m_236845_(FriendlyByteBuf::m_130281_));
    }

    public static void handle(OpenSelectorPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work is queued rather than run inline. The double lambda given to DistExecutor keeps
        // FeatureCompassClient from being referenced unless this runs on the client.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> FeatureCompassClient.openSelector(packet.offhand, packet.featureIds)
        ));
        context.setPacketHandled(true);
    }
}
