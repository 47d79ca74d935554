/*
 * Builds an in-memory index of where each placed worldgen feature was generated, keyed by
 * dimension, feature id and 128-block region, and periodically writes it to per-level saved data.
 * record may run concurrently and only touches concurrent maps, queues and synchronized
 * accumulators; tick then drains those queues in three stages: permanent-blacklist requests, dirty
 * regions, and one purge step. A feature that succeeds more often than the configured threshold in
 * one region is blacklisted for its whole dimension, its persisted regions are purged in budgeted
 * steps, and compasses pointing at it are cleared. Held compasses are re-aimed every fifth tick.
 */
package org.hp.feature_compass.data;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

import org.hp.feature_compass.FeatureCompassConfig;
import org.hp.feature_compass.item.FeatureCompassItem;

public final class FeatureIndexService {
    // 每个索引分区覆盖 128x128 个世界方块。
    public static final int REGION_SIZE_CHUNKS = 8;
    /**
     * 16 blocks per chunk times 8 chunks gives 128 blocks per region side.
     */
    public static final int REGION_SIZE_BLOCKS = 16 * REGION_SIZE_CHUNKS;
    // 脏分区预算控制正常落盘吞吐，清理预算控制一次 tick 最多影响多少持久化分区。
    private static final int DIRTY_REGION_BUDGET = 256;
    private static final int PURGE_REGION_BUDGET = 64;
    /**
     * Live accumulators per region; seeded from saved data in initializeDimension and removed per
     * pair once a purge finishes.
     */
    private static final Map<RegionKey, RegionAccumulator> regions = new ConcurrentHashMap<>();
    /**
     * Holds each dirty region at most once, because offers are guarded by the accumulator's
     * markDirty flag.
     */
    private static final ConcurrentLinkedQueue<RegionKey> dirtyRegions = new ConcurrentLinkedQueue<>();
    /**
     * Dimension and feature pairs that crossed the success threshold; checked by record and
     * isBlocked and refilled from saved data on initialization.
     */
    private static final Set<DimensionFeatureKey> runtimePermanentBlacklist = ConcurrentHashMap.newKeySet();
    private static final ConcurrentLinkedQueue<DimensionFeatureKey> permanentRequests = new ConcurrentLinkedQueue<>();
    /**
     * Plain deque: it is filled by drainPermanentRequests and consumed by processPurgeQueue, both
     * within tick.
     */
    private static final Deque<DimensionFeatureKey> purgeQueue = new ArrayDeque<>();
    private static final Set<ResourceKey<Level>> initializedDimensions = ConcurrentHashMap.newKeySet();

    private static long serverTicks;

    private FeatureIndexService() {
    }

    /**
     * Clears all static state first, so a second server start does not inherit the previous one's
     * regions or blacklist.
     */
    public static void initialize(MinecraftServer server) {
        reset();
        for (ServerLevel level : server.m_129785_()) {
            initializeDimension(level);
        }
    }

    public static void reset() {
        regions.clear();
        dirtyRegions.clear();
        runtimePermanentBlacklist.clear();
        permanentRequests.clear();
        purgeQueue.clear();
        initializedDimensions.clear();
        serverTicks = 0L;
    }

    /**
     * Drops features with no registry id, config-blacklisted ones that are not whitelisted, and
     * non-whitelisted pairs already on the runtime blacklist.
     */
    public static void record(ServerLevel level, PlacedFeature placedFeature, BlockPos origin) {
        Registry<PlacedFeature> registry = level.m_9598_().m_175515_(Registries.f_256988_);
        ResourceLocation featureId = registry.m_7981_(placedFeature);
        if (featureId == null || FeatureCompassConfig.isBlacklisted(featureId) && !FeatureCompassConfig.isWhitelisted(featureId)) {
            return;
        }

        DimensionFeatureKey pairKey = new DimensionFeatureKey(level.m_46472_(), featureId);
        boolean whitelisted = FeatureCompassConfig.isWhitelisted(featureId);
        if (!whitelisted && runtimePermanentBlacklist.contains(pairKey)) {
            return;
        }

        // 方块坐标先转区块坐标，再按 8x8 区块分区。
        int chunkX = Math.floorDiv(origin.m_123341_(), 16);
        int chunkZ = Math.floorDiv(origin.m_123343_(), 16);
        // floorDiv keeps negative coordinates in the right cell: x = -1 gives chunk -1 and region
        // -1, while x = 130 gives chunk 8 and region 1.
        RegionKey regionKey = new RegionKey(level.m_46472_(), featureId, regionKey(
                Math.floorDiv(chunkX, REGION_SIZE_CHUNKS),
                Math.floorDiv(chunkZ, REGION_SIZE_CHUNKS)
        ));
        RegionAccumulator accumulator = regions.computeIfAbsent(regionKey, ignored -> new RegionAccumulator());
        RecordResult result = accumulator.record(
                origin.m_121878_(),
                FeatureCompassConfig.maxRecordsPerRegion(),
                FeatureCompassConfig.permanentBlacklistThreshold(),
                whitelisted
        );

        // Only the caller that flips the dirty flag enqueues the region, so concurrent records do
        // not duplicate queue entries.
        if (result.changed() && accumulator.markDirty()) {
            dirtyRegions.offer(regionKey);
        }
        // The set's add result lets only the first trigger for a pair queue a persistence request.
        if (result.permanentBlacklistTriggered() && runtimePermanentBlacklist.add(pairKey)) {
            permanentRequests.offer(pairKey);
        }
    }

    public static void tick(MinecraftServer server) {
        serverTicks++;
        drainPermanentRequests(server);
        drainDirtyRegions(server);
        processPurgeQueue(server);

        // Re-aiming is throttled to every fifth tick, covering both the main-hand and off-hand
        // stack of every player.
        if (serverTicks % 5L == 0L) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                refreshCompass(player, player.m_21205_());
                refreshCompass(player, player.m_21206_());
            }
        }
    }

    /**
     * Reads the persisted selectable ids, hides blocked ones and sorts by string form so the order
     * is stable across calls.
     */
    public static List<ResourceLocation> selectableFeatures(ServerLevel level) {
        FeatureIndexSavedData data = FeatureIndexSavedData.get(level);
        List<ResourceLocation> ids = new ArrayList<>();
        for (ResourceLocation id : data.selectableFeatures()) {
            if (!isBlocked(level.m_46472_(), id)) {
                ids.add(id);
            }
        }
        ids.sort(Comparator.comparing(ResourceLocation::toString));
        return ids;
    }

    public static boolean canSelect(ServerLevel level, ResourceLocation featureId) {
        // Rebuilds and scans the full sorted list on each call, so cost grows with the number of
        // indexed features.
        return !isBlocked(level.m_46472_(), featureId) && selectableFeatures(level).contains(featureId);
    }

    /**
     * Keeps an existing target untouched; only a compass without one searches again, excluding
     * positions already remembered for this dimension and feature, and the found position is both
     * set and remembered so later searches skip it.
     */
    public static void refreshCompass(ServerPlayer player, ItemStack stack) {
        if (!FeatureCompassItem.isFeatureCompass(stack)) {
            return;
        }
        ResourceLocation feature = FeatureCompassItem.selectedFeature(stack);
        if (feature == null || isBlocked(player.m_9236_().m_46472_(), feature)) {
            FeatureCompassItem.clearTarget(stack);
            return;
        }
        if (FeatureCompassItem.target(stack) != null) {
            return;
        }

        Optional<BlockPos> target = FeatureIndexSavedData.get(player.m_284548_()).findNearest(
                feature,
                player.m_20183_(),
                FeatureCompassItem.searchedPositions(stack, player.m_9236_().m_46472_().m_135782_(), feature)
        );
        if (target.isPresent()) {
            FeatureCompassItem.setTarget(stack, player.m_9236_().m_46472_().m_135782_(), target.get());
            FeatureCompassItem.rememberTarget(stack, player.m_9236_().m_46472_().m_135782_(), feature, target.get());
        } else {
            FeatureCompassItem.clearTarget(stack);
        }
    }

    /**
     * Whitelist wins over both blacklists, and the config blacklist wins over the runtime one.
     */
    public static boolean isBlocked(ResourceKey<Level> dimension, ResourceLocation featureId) {
        if (FeatureCompassConfig.isWhitelisted(featureId)) {
            return false;
        }
        if (FeatureCompassConfig.isBlacklisted(featureId)) {
            return true;
        }
        return runtimePermanentBlacklist.contains(new DimensionFeatureKey(dimension, featureId));
    }

    // 分区键把 x/z 编码进一个 long：低 32 位为 x，高 32 位为 z。
    public static long regionKey(int regionX, int regionZ) {
        // Masking before the shift stops sign extension: regionX = -1, regionZ = 2 packs to
        // 0x00000002FFFFFFFF.
        return (regionX & 0xFFFFFFFFL) | ((regionZ & 0xFFFFFFFFL) << 32);
    }

    private static void initializeDimension(ServerLevel level) {
        // The set's add result makes loading each dimension at most once until reset.
        if (!initializedDimensions.add(level.m_46472_())) {
            return;
        }

        // 世界加载时从持久缓存重建内存分区和永久黑名单。
        FeatureIndexSavedData data = FeatureIndexSavedData.get(level);
        for (ResourceLocation feature : data.permanentBlacklist()) {
            runtimePermanentBlacklist.add(new DimensionFeatureKey(level.m_46472_(), feature));
        }
        for (RegionSeed seed : data.seeds(level.m_46472_())) {
            regions.put(
                    new RegionKey(seed.dimension(), seed.featureId(), seed.region()),
                    new RegionAccumulator(seed.successes(), seed.positions())
            );
        }
    }

    private static void drainPermanentRequests(MinecraftServer server) {
        DimensionFeatureKey request;
        while ((request = permanentRequests.poll()) != null) {
            ServerLevel level = server.m_129880_(request.dimension());
            if (level == null) {
                continue;
            }
            // Persists the blacklist, clears matching compass targets in that dimension, then
            // schedules the purge of stored regions.
            FeatureIndexSavedData.get(level).addPermanentBlacklist(request.featureId());
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                clearBlockedTarget(player, player.m_21205_(), request);
                clearBlockedTarget(player, player.m_21206_(), request);
            }
            purgeQueue.addLast(request);
        }
    }

    /**
     * Writes at most 256 regions per tick; the rest stay queued for later ticks. Regions with no
     * accumulator, no loaded level or a blocked pair are dropped from the queue without being
     * written.
     */
    private static void drainDirtyRegions(MinecraftServer server) {
        for (int i = 0; i < DIRTY_REGION_BUDGET; i++) {
            RegionKey key = dirtyRegions.poll();
            if (key == null) {
                return;
            }
            RegionAccumulator accumulator = regions.get(key);
            ServerLevel level = server.m_129880_(key.dimension());
            if (accumulator == null || level == null || isBlocked(key.dimension(), key.featureId())) {
                continue;
            }

            // 持久化时写入分区快照；快照后再次变脏的分区重新入队。
            RegionSnapshot snapshot = accumulator.snapshot(key);
            FeatureIndexSavedData.get(level).apply(snapshot);
            if (accumulator.isDirty() && accumulator.markDirty()) {
                dirtyRegions.offer(key);
            }
        }
    }

    /**
     * Handles one pair per tick and at most 64 persisted regions for it; an unfinished pair goes
     * to the tail, so several pending purges take turns.
     */
    private static void processPurgeQueue(MinecraftServer server) {
        DimensionFeatureKey pair = purgeQueue.pollFirst();
        if (pair == null) {
            return;
        }
        ServerLevel level = server.m_129880_(pair.dimension());
        // With no loaded level there is nothing persisted to purge here, so the in-memory regions
        // are removed straight away.
        if (level != null) {
            boolean complete = FeatureIndexSavedData.get(level).purgeFeature(pair.featureId(), PURGE_REGION_BUDGET);
            if (!complete) {
                purgeQueue.addLast(pair);
                return;
            }
        }

        // 持久化数据清理完成后，移除该维度与地物组合的内存分区。
        regions.keySet().removeIf(key -> key.dimension().equals(pair.dimension()) && key.featureId().equals(pair.featureId()));
    }

    private static void clearBlockedTarget(ServerPlayer player, ItemStack stack, DimensionFeatureKey blockedFeature) {
        // Only compasses in the blacklisted pair's own dimension are affected, and a whitelisted
        // selection keeps its target.
        if (!player.m_9236_().m_46472_().equals(blockedFeature.dimension())
                || !FeatureCompassItem.isFeatureCompass(stack)) {
            return;
        }
        ResourceLocation selected = FeatureCompassItem.selectedFeature(stack);
        if (blockedFeature.featureId().equals(selected) && !FeatureCompassConfig.isWhitelisted(selected)) {
            FeatureCompassItem.clearTarget(stack);
        }
    }

    private record RegionKey(ResourceKey<Level> dimension, ResourceLocation featureId, long region) {
    }

    private record DimensionFeatureKey(ResourceKey<Level> dimension, ResourceLocation featureId) {
    }

    private record RecordResult(boolean changed, boolean permanentBlacklistTriggered) {
    }

    public record RegionSeed(ResourceKey<Level> dimension, ResourceLocation featureId, long region, int successes, List<Long> positions) {
    }

    public record RegionSnapshot(ResourceKey<Level> dimension, ResourceLocation featureId, long region, int successes, List<Long> positions) {
    }

    /**
     * Per-region counter and bounded, duplicate-free list of packed positions, guarded by its own
     * monitor; the dirty flag is atomic so it can be checked without the lock.
     */
    private static class RegionAccumulator {
        private int successes;
        private final List<Long> positions;
        private final AtomicBoolean dirty = new AtomicBoolean();

        private RegionAccumulator() {
            this(0, List.of());
        }

        private RegionAccumulator(int successes, Collection<Long> positions) {
            this.successes = successes;
            // Copies into a mutable list, since seeded positions may come from an immutable
            // collection.
            this.positions = new ArrayList<>(positions);
        }

        /**
         * With threshold 3, calls 1 to 3 bring successes to 3 without triggering, the fourth makes
         * 4 and triggers, and afterwards successes stays at 4. Whitelisted features neither count
         * nor trigger. Positions stop being added once maxPositions is reached or when already
         * present.
         */
        private synchronized RecordResult record(long position, int maxPositions, int threshold, boolean whitelisted) {
            boolean triggerPermanent = false;
            // 超过阈值后 successes 不再增长；触发的这一次不追加位置。
            if (!whitelisted && successes <= threshold) {
                successes++;
                triggerPermanent = successes > threshold;
            }

            boolean storedPosition = false;
            if (!triggerPermanent && positions.size() < maxPositions && !positions.contains(position)) {
                positions.add(position);
                storedPosition = true;
            }

            // Any non-whitelisted call counts as a change because successes may have moved even
            // when no position was stored.
            return new RecordResult(storedPosition || !whitelisted, triggerPermanent);
        }

        private boolean markDirty() {
            return dirty.compareAndSet(false, true);
        }

        private boolean isDirty() {
            return dirty.get();
        }

        /**
         * Clears the flag and copies state under the lock, so a record racing with the write sets
         * the flag again and requeues the region.
         */
        private synchronized RegionSnapshot snapshot(RegionKey key) {
            dirty.set(false);
            return new RegionSnapshot(key.dimension(), key.featureId(), key.region(), successes, List.copyOf(positions));
        }
    }
}
