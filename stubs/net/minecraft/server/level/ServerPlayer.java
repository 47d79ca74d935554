// Stand-in for Minecraft 1.20.1, no part of the mod: the local player on the integrated server.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    /**
     * Every player starts at permission level 4, where Minecraft derives the level from the
     * server's operator list.
     */
    public int permissionLevel = 4;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.f_8924_ = server;
        this.m_8999_(level, 0.5D, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0.5D, 0.0F, 0.0F);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) this.level;
    }

    /**
     * Only fields are set, with no chunk loading, packets or move between level entity lists, as a
     * Minecraft teleport does.
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this.f_8924_, this, this.permissionLevel);
    }
}
