/*
 * Carries a client request to point the compass in the given hand at a feature. The server handler
 * checks the sender, the feature id and the held item, and only then stores the selection and
 * refreshes the compass through FeatureIndexService.
 */
package org.hp.feature_compass.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import org.hp.feature_compass.data.FeatureIndexService;
import org.hp.feature_compass.item.FeatureCompassItem;

public record SelectFeaturePacket(boolean offhand, ResourceLocation featureId) {
    public static void encode(SelectFeaturePacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.offhand);
        buf.m_130085_(packet.featureId);
    }

    public static SelectFeaturePacket decode(FriendlyByteBuf buf) {
        return new SelectFeaturePacket(buf.readBoolean(), buf.m_130281_());
    }

    public static void handle(SelectFeaturePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The id comes from the client, so it is checked with FeatureIndexService.canSelect
            // against the sender's m_284548_() level. A rejected id is dropped without any reply.
            if (player == null || !FeatureIndexService.canSelect(player.m_284548_(), packet.featureId)) {
                return;
            }

            ItemStack stack = player.m_21120_(packet.offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
            // The hand may no longer hold a compass by the time the request arrives, so any other
            // stack ends the request.
            if (!FeatureCompassItem.isFeatureCompass(stack)) {
                return;
            }

            // select clears any old target on the stack before refreshCompass is called on that
            // same stack.
            FeatureCompassItem.select(stack, packet.featureId);
            FeatureIndexService.refreshCompass(player, stack);
        });
        context.setPacketHandled(true);
    }
}
