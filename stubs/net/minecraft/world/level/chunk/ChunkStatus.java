// Stand-in for Minecraft 1.20.1, no part of the mod: the generation step that a chunk is asked for.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    public static final ChunkStatus f_62326_ = new ChunkStatus();
}
