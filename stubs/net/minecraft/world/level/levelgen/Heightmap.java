// Stand-in for Minecraft 1.20.1, no part of the mod: heightmap types.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
