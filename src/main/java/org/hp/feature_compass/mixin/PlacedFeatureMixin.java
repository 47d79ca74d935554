/*
 * Tells WorldgenPlacementTracker which PlacedFeature is running. Each placeWithContext call pushes
 * the feature at entry and pops it at return, so ConfiguredFeature placements the tracker sees
 * between the two calls happen while that PlacedFeature is on the tracker.
 */
package org.hp.feature_compass.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementContext;

import org.hp.feature_compass.data.WorldgenPlacementTracker;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlacedFeature.class)
public abstract class PlacedFeatureMixin {
    @Inject(method = "placeWithContext", at = @At("HEAD"))
    private void featureCompass$pushPlacedFeature(
            PlacementContext context,
            RandomSource random,
            BlockPos origin,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // The cast through Object turns the mixin instance into the target class type, which the
        // mixin class is not at compile time.
        WorldgenPlacementTracker.push((PlacedFeature) (Object) this);
    }

    @Inject(method = "placeWithContext", at = @At("RETURN"))
    private void featureCompass$popPlacedFeature(
            PlacementContext context,
            RandomSource random,
            BlockPos origin,
            CallbackInfoReturnable<Boolean> cir
    ) {
        WorldgenPlacementTracker.pop();
    }
}
