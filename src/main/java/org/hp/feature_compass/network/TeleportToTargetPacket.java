/*
 * Carries a client request to move the sender to the target stored on the compass in the given
 * hand. The server acts only if the sender's m_20203_() passes m_6761_(2), the hand holds a
 * compass with a target, and the target's level can be found on the server. Otherwise the request
 * ends without any reply.
 */
package org.hp.feature_compass.network;

import java.util.function.Supplier;

import net.minecraft.core.GlobalPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.network.NetworkEvent;

import org.hp.feature_compass.item.FeatureCompassItem;

public record TeleportToTargetPacket(boolean offhand) {
    public static void encode(TeleportToTargetPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.offhand);
    }

    public static TeleportToTargetPacket decode(FriendlyByteBuf buf) {
        return new TeleportToTargetPacket(buf.readBoolean());
    }

    public static void handle(TeleportToTargetPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || !player.m_20203_().m_6761_(2)) {
                return;
            }

            ItemStack stack = player.m_21120_(packet.offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
            if (!FeatureCompassItem.isFeatureCompass(stack)) {
                return;
            }

            GlobalPos target = FeatureCompassItem.target(stack);
            if (target == null) {
                return;
            }

            // m_129880_ looks up the server level for the target's dimension key, and a null
            // result cancels the teleport.
            ServerLevel targetLevel = player.f_8924_.m_129880_(target.m_122640_());
            if (targetLevel == null) {
                return;
            }

            // The stored y is ignored: the landing height comes from the MOTION_BLOCKING_NO_LEAVES
            // heightmap at the target's x and z.
            int y = targetLevel.m_6924_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    target.m_122646_().m_123341_(),
                    target.m_122646_().m_123343_()
            );
            // Adding 0.5 to x and z lands the player on the block's center, and the current
            // rotation from m_146908_ and m_146909_ is kept. For a target at x 100, z -37, the
            // player arrives at 100.5, -36.5.
            player.m_8999_(
                    targetLevel,
                    target.m_122646_().m_123341_() + 0.5D,
                    y,
                    target.m_122646_().m_123343_() + 0.5D,
                    player.m_146908_(),
                    player.m_146909_()
            );
        });
        // The packet is marked handled at once, while the queued work runs later.
        context.setPacketHandled(true);
    }
}
