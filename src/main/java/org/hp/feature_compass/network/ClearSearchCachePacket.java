/*
 * Carries a request from a player to the server to clear the search history of the feature compass
 * in one of that player's hands; true selects the off hand, false the main hand. The clearing runs
 * later, on the server's work queue, and the packet is marked handled right away.
 */
package org.hp.feature_compass.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import org.hp.feature_compass.item.FeatureCompassItem;

public record ClearSearchCachePacket(boolean offhand) {
    public static void encode(ClearSearchCachePacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.offhand);
    }

    public static ClearSearchCachePacket decode(FriendlyByteBuf buf) {
        return new ClearSearchCachePacket(buf.readBoolean());
    }

    public static void handle(ClearSearchCachePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The sender is null unless a player sent the packet to the server, so nothing is
            // cleared then.
            if (player == null) {
                return;
            }

            ItemStack stack = player.m_21120_(packet.offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
            if (FeatureCompassItem.isFeatureCompass(stack)) {
                FeatureCompassItem.clearSearchHistory(stack);
            }
        });
        context.setPacketHandled(true);
    }
}
