/*
 * Brackets every ConfiguredFeature.place call for WorldgenPlacementTracker. A begin call runs at
 * method entry; then, at each return, a finish call passes the level from m_6018_(), the origin
 * and the boolean that place returns. This tells the tracker where the feature was placed and
 * whether place returned true.
 */
package org.hp.feature_compass.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import org.hp.feature_compass.data.WorldgenPlacementTracker;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ConfiguredFeature.class)
public abstract class ConfiguredFeatureMixin {
    @Inject(method = "place", at = @At("HEAD"))
    private void featureCompass$beginConfiguredFeature(
            WorldGenLevel level,
            ChunkGenerator generator,
            RandomSource random,
            BlockPos origin,
            CallbackInfoReturnable<Boolean> cir
    ) {
        WorldgenPlacementTracker.beginConfiguredFeature();
    }

    @Inject(method = "place", at = @At("RETURN"))
    private void featureCompass$finishConfiguredFeature(
            WorldGenLevel level,
            ChunkGenerator generator,
            RandomSource random,
            BlockPos origin,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // cir.getReturnValue() holds the value being returned, which is why the finish call sits
        // at a RETURN injection.
        WorldgenPlacementTracker.finishConfiguredFeature(level.m_6018_(), origin, cir.getReturnValue());
    }
}
