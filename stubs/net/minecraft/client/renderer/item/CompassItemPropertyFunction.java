// Stand-in for Minecraft 1.20.1, no part of the mod: a compass needle: the share of a turn from where the holder looks to its target, spinning when there is none here.
package net.minecraft.client.renderer.item;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CompassItemPropertyFunction {
    private final CompassTarget target;

    public CompassItemPropertyFunction(CompassTarget target) {
        this.target = target;
    }

    public float call(ItemStack stack, Level level, Player holder) {
        GlobalPos pos = this.target.getPos(level, stack, holder);
        if (pos == null || !pos.m_122640_().equals(level.m_46472_())) {
            // Random on each call; the real needle spins smoothly with game time.
            return (float) Math.random();
        }
        double deltaX = pos.m_122646_().m_123341_() + 0.5D - holder.m_20185_();
        double deltaZ = pos.m_122646_().m_123343_() + 0.5D - holder.m_20189_();
        // Yaw as the game counts it: 0 looks to +z, 90 to -x.
        double yawToTarget = Math.toDegrees(Math.atan2(-deltaX, deltaZ));
        double turn = (yawToTarget - holder.m_146908_()) / 360.0D;
        return (float) (turn - Math.floor(turn));
    }

    public interface CompassTarget {
        GlobalPos getPos(Level level, ItemStack stack, Player holder);
    }
}
