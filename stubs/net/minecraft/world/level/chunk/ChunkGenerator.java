// Stand-in for Minecraft 1.20.1, no part of the mod: decorates a chunk with the placed features of its dimension.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementContext;

public class ChunkGenerator {
    // The dimension's placed features; host code may add to it, as data packs do.
    public final List<PlacedFeature> features = new ArrayList<>();
    private final long seed;

    public ChunkGenerator(long seed) {
        this.seed = seed;
    }

    public void applyBiomeDecoration(WorldGenLevel level, int chunkX, int chunkZ) {
        BlockPos origin = new BlockPos(chunkX * 16, 0, chunkZ * 16);
        for (int index = 0; index < this.features.size(); index++) {
            // Seeded from world seed, chunk and index; Minecraft mixes these otherwise.
            RandomSource random = new RandomSource(this.seed ^ chunkX * 341873128712L ^ chunkZ * 132897987541L ^ index);
            this.features.get(index).placeWithContext(new PlacementContext(level, this), random, origin);
        }
    }
}
