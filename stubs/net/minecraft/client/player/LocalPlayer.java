// Stand-in for Minecraft 1.20.1, no part of the mod: the client's view of the local player, over the integrated server's player: same hands, same place.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(null);
        this.serverPlayer = serverPlayer;
    }

    @Override
    public Level m_9236_() {
        // A new client Level on each call, where the real player keeps one.
        return new Level(this.serverPlayer.m_9236_().m_46472_(), true);
    }

    @Override
    public double m_20185_() {
        return this.serverPlayer.m_20185_();
    }

    @Override
    public double m_20189_() {
        return this.serverPlayer.m_20189_();
    }

    @Override
    public float m_146908_() {
        return this.serverPlayer.m_146908_();
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return this.serverPlayer.m_21120_(hand);
    }
}
