// Stand-in for Minecraft 1.20.1, no part of the mod: the level that world generation writes to.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface WorldGenLevel {
    ServerLevel m_6018_();
}
