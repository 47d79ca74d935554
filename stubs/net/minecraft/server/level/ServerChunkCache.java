// Stand-in for Minecraft 1.20.1, no part of the mod: generates each chunk once, on demand, and remembers it with the level.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.saveddata.SavedData;

public class ServerChunkCache {
    public final ChunkGenerator generator;
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level, long seed) {
        this.level = level;
        this.generator = new ChunkGenerator(seed);
    }

    /**
     * Nothing is returned, and status and load are ignored. The first call for a chunk decorates
     * it once and records it, while Minecraft returns the chunk and generates it only when load is
     * true.
     */
    public void m_7587_(int chunkX, int chunkZ, ChunkStatus status, boolean load) {
        GeneratedChunks generated = this.level.m_8895_().m_164861_(GeneratedChunks::load, GeneratedChunks::new, "chunks");
        if (generated.chunks.add((chunkX & 0xFFFFFFFFL) | ((long) chunkZ << 32))) {
            generated.m_77762_();
            this.generator.applyBiomeDecoration(this.level, chunkX, chunkZ);
        }
    }

    private static class GeneratedChunks extends SavedData {
        private final Set<Long> chunks = new HashSet<>();

        private static GeneratedChunks load(CompoundTag tag) {
            GeneratedChunks generated = new GeneratedChunks();
            for (long chunk : tag.m_128467_("Chunks")) {
                generated.chunks.add(chunk);
            }
            return generated;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128388_("Chunks", this.chunks.stream().mapToLong(Long::longValue).toArray());
            return tag;
        }
    }
}
