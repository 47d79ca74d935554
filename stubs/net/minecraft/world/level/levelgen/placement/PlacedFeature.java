// Stand-in for Minecraft 1.20.1, no part of the mod: a configured feature tried a number of times at random spots of a chunk and heights.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public class PlacedFeature {
    private final ConfiguredFeature feature;
    private final int count;
    private final int minY;
    private final int maxY;

    public PlacedFeature(ConfiguredFeature feature, int count, int minY, int maxY) {
        this.feature = feature;
        this.count = count;
        this.minY = minY;
        this.maxY = maxY;
    }

    public boolean placeWithContext(PlacementContext context, RandomSource random, BlockPos origin) {
        boolean placed = false;
        for (int attempt = 0; attempt < this.count; attempt++) {
            // Fixed count and uniform spot; Minecraft's PlacedFeature takes these from placement
            // modifiers.
            BlockPos position = new BlockPos(
                    origin.m_123341_() + random.nextInt(16),
                    this.minY + random.nextInt(this.maxY - this.minY + 1),
                    origin.m_123343_() + random.nextInt(16));
            placed |= this.feature.place(context.level(), context.generator(), random, position);
        }
        return placed;
    }
}
