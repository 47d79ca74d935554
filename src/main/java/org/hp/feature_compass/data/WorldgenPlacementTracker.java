/*
 * Ties each successful top-level configured-feature placement during world generation to the
 * placed feature that started it, using per-thread state. Callers push a PlacedFeature, bracket
 * configured-feature placement with beginConfiguredFeature and finishConfiguredFeature, then pop;
 * nested configured features only decrement the depth, and the outermost finish reports to
 * FeatureIndexService.record.
 */
package org.hp.feature_compass.data;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class WorldgenPlacementTracker {
    /**
     * Stack per worldgen thread; peek returns the most recently pushed, innermost placed feature.
     */
    private static final ThreadLocal<Deque<PlacedFeature>> PLACED_FEATURES = ThreadLocal.withInitial(ArrayDeque::new);
    private static final ThreadLocal<Integer> CONFIGURED_DEPTH = ThreadLocal.withInitial(() -> 0);

    private WorldgenPlacementTracker() {
    }

    public static void push(PlacedFeature feature) {
        PLACED_FEATURES.get().push(feature);
    }

    /**
     * Removes the thread-local once the stack is empty, so idle threads keep no deque.
     */
    public static void pop() {
        Deque<PlacedFeature> features = PLACED_FEATURES.get();
        if (!features.isEmpty()) {
            features.pop();
        }
        if (features.isEmpty()) {
            PLACED_FEATURES.remove();
        }
    }

    public static void beginConfiguredFeature() {
        CONFIGURED_DEPTH.set(CONFIGURED_DEPTH.get() + 1);
    }

    public static void finishConfiguredFeature(ServerLevel level, BlockPos origin, boolean placed) {
        int depth = CONFIGURED_DEPTH.get();
        // Depth 1 or less means the outermost call is finishing; the counter is removed instead of
        // being set to 0.
        if (depth <= 1) {
            CONFIGURED_DEPTH.remove();
            Deque<PlacedFeature> features = PLACED_FEATURES.get();
            // 只有最外层配置地物成功时才记录，并归因给最近的 PlacedFeature。
            if (placed && !features.isEmpty()) {
                FeatureIndexService.record(level, features.peek(), origin);
            }
            return;
        }
        CONFIGURED_DEPTH.set(depth - 1);
    }
}
