// Stand-in for Minecraft 1.20.1, no part of the mod: a feature that succeeds at a spot with its chance.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class ConfiguredFeature {
    private final float chance;

    public ConfiguredFeature(float chance) {
        this.chance = chance;
    }

    /**
     * Places no blocks here, unlike Minecraft; only rolls the chance.
     */
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return random.nextFloat() < this.chance;
    }
}
