/*
 * Keeps a per-level record mapping each feature id to its regions, where each region stores a
 * success count and a list of packed block positions, plus a set of permanently blacklisted ids.
 * get loads or creates the instance through the level's data storage under
 * "feature_compass_index". load and m_7176_ convert to and from NBT. Callers write region
 * snapshots with apply, read them back as seeds or selectable ids, search for the nearest
 * position, and purge features a few regions at a time. Ids are stored as strings and parsed again
 * on every read, and any id that m_135820_ rejects is dropped.
 */
package org.hp.feature_compass.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class FeatureIndexSavedData extends SavedData {
    private static final String DATA_NAME = "feature_compass_index";

    /**
     * Ids are held as strings, and permanentBlacklist() turns them back into ResourceLocation
     * values.
     */
    private final Set<String> permanentBlacklist = new HashSet<>();
    /**
     * Keyed by the full id string. Each value maps a long region key to that region's entry.
     */
    private final Map<String, FeatureEntry> features = new HashMap<>();

    public static FeatureIndexSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                FeatureIndexSavedData::load,
                FeatureIndexSavedData::new,
                DATA_NAME);
    }

    /**
     * Builds a fresh instance and copies in only the entries whose ids parse. Region keys, success
     * counts and packed positions are read back exactly as m_7176_ wrote them.
     */
    public static FeatureIndexSavedData load(CompoundTag tag) {
        FeatureIndexSavedData data = new FeatureIndexSavedData();

        // 8 = string tag type
        ListTag permanentBlacklist = tag.m_128437_("PermanentBlacklist", 8);
        for (int index = 0; index < permanentBlacklist.size(); index++) {
            String featureId = permanentBlacklist.m_128778_(index);
            if (ResourceLocation.m_135820_(featureId) != null) {
                data.permanentBlacklist.add(featureId);
            }
        }

        // 10 = compound tag type
        ListTag features = tag.m_128437_("Features", 10);
        // An entry whose "Id" fails to parse is skipped together with all of its regions.
        for (int featureIndex = 0; featureIndex < features.size(); featureIndex++) {
            CompoundTag featureTag = features.m_128728_(featureIndex);
            String featureId = featureTag.m_128461_("Id");
            if (ResourceLocation.m_135820_(featureId) == null) {
                continue;
            }

            FeatureEntry feature = new FeatureEntry();
            ListTag regions = featureTag.m_128437_("Regions", 10);
            for (int regionIndex = 0; regionIndex < regions.size(); regionIndex++) {
                CompoundTag regionTag = regions.m_128728_(regionIndex);
                RegionEntry region = new RegionEntry(regionTag.m_128451_("Successes"));
                for (long encodedPosition : regionTag.m_128467_("Positions")) {
                    region.positions.add(encodedPosition);
                }
                feature.regions.put(regionTag.m_128454_("Region"), region);
            }

            // A feature with no regions is not kept, so it vanishes on reload.
            if (!feature.regions.isEmpty()) {
                data.features.put(featureId, feature);
            }
        }

        return data;
    }

    /**
     * Writes under the same tag names that load reads. The blacklist becomes a list of string tags
     * (type 8) and features a list of compound tags (type 10), matching the element types load
     * asks for. Write order follows the hash set and maps, so it is not stable.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag permanentBlacklistTag = new ListTag();
        for (String featureId : this.permanentBlacklist) {
            permanentBlacklistTag.add(StringTag.m_129297_(featureId));
        }
        tag.m_128365_("PermanentBlacklist", permanentBlacklistTag);

        ListTag featuresTag = new ListTag();
        for (Map.Entry<String, FeatureEntry> featureEntry : this.features.entrySet()) {
            CompoundTag featureTag = new CompoundTag();
            featureTag.m_128359_("Id", featureEntry.getKey());

            ListTag regionsTag = new ListTag();
            for (Map.Entry<Long, RegionEntry> regionEntry : featureEntry.getValue().regions.entrySet()) {
                CompoundTag regionTag = new CompoundTag();
                regionTag.m_128356_("Region", regionEntry.getKey());
                regionTag.m_128405_("Successes", regionEntry.getValue().successes);
                // The boxed position list is unpacked into a primitive array for the long-array
                // tag that load reads under "Positions".
                long[] encodedPositions = new long[regionEntry.getValue().positions.size()];
                for (int index = 0; index < encodedPositions.length; index++) {
                    encodedPositions[index] = regionEntry.getValue().positions.get(index);
                }
                regionTag.m_128388_("Positions", encodedPositions);
                regionsTag.add(regionTag);
            }
            featureTag.m_128365_("Regions", regionsTag);
            featuresTag.add(featureTag);
        }
        tag.m_128365_("Features", featuresTag);

        return tag;
    }

    /**
     * Replaces the whole region entry for the snapshot's region rather than merging with it, and
     * creates the feature entry on first use. RegionEntry copies the positions, so later changes
     * to the snapshot list do not reach the stored data.
     */
    public void apply(FeatureIndexService.RegionSnapshot snapshot) {
        FeatureEntry feature = this.features.computeIfAbsent(snapshot.featureId().toString(), ignored -> new FeatureEntry());
        feature.regions.put(snapshot.region(), new RegionEntry(snapshot.successes(), snapshot.positions()));
        m_77762_();
    }

    /**
     * Marks the data only when the id was not already present, so adding a duplicate causes no
     * save.
     */
    public void addPermanentBlacklist(ResourceLocation featureId) {
        if (this.permanentBlacklist.add(featureId.toString())) {
            m_77762_();
        }
    }

    /**
     * Emits one seed for every region of every parsable feature. The dimension comes from the
     * caller because the data itself does not store one. Positions are copied with List.copyOf, so
     * callers cannot change the stored lists.
     */
    public List<FeatureIndexService.RegionSeed> seeds(ResourceKey<Level> dimension) {
        List<FeatureIndexService.RegionSeed> seeds = new ArrayList<>();
        for (Map.Entry<String, FeatureEntry> featureEntry : this.features.entrySet()) {
            ResourceLocation featureId = ResourceLocation.m_135820_(featureEntry.getKey());
            if (featureId == null) {
                continue;
            }
            for (Map.Entry<Long, RegionEntry> regionEntry : featureEntry.getValue().regions.entrySet()) {
                seeds.add(new FeatureIndexService.RegionSeed(
                        dimension,
                        featureId,
                        regionEntry.getKey(),
                        regionEntry.getValue().successes,
                        List.copyOf(regionEntry.getValue().positions)));
            }
        }
        return seeds;
    }

    /**
     * Builds a new set on each call. Changing the result does not touch the stored blacklist.
     */
    public Set<ResourceLocation> permanentBlacklist() {
        Set<ResourceLocation> ids = new HashSet<>();
        for (String id : this.permanentBlacklist) {
            ResourceLocation featureId = ResourceLocation.m_135820_(id);
            if (featureId != null) {
                ids.add(featureId);
            }
        }
        return ids;
    }

    /**
     * Lists only features that have at least one non-empty position list. The order follows the
     * HashMap.
     */
    public List<ResourceLocation> selectableFeatures() {
        List<ResourceLocation> ids = new ArrayList<>();
        for (Map.Entry<String, FeatureEntry> entry : this.features.entrySet()) {
            if (entry.getValue().hasPositions()) {
                ResourceLocation id = ResourceLocation.m_135820_(entry.getKey());
                if (id != null) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /**
     * Scans every stored position of the feature in every region. Packed values found in
     * excludedPositions are skipped before they are unpacked. Height is ignored: from origin
     * (0,64,0), a position at (3,10,4) with distance² 25 beats one at (0,200,6) with distance² 36.
     * The strict comparison keeps the first position found on a tie. The result is empty when the
     * feature is unknown or every position is excluded.
     */
    public Optional<BlockPos> findNearest(ResourceLocation featureId, BlockPos origin, Set<Long> excludedPositions) {
        FeatureEntry feature = this.features.get(featureId.toString());
        if (feature == null) {
            return Optional.empty();
        }

        BlockPos best = null;
        double bestDistanceSquared = Double.MAX_VALUE;
        for (RegionEntry region : feature.regions.values()) {
            for (long packedPosition : region.positions) {
                if (excludedPositions.contains(packedPosition)) {
                    continue;
                }
                BlockPos position = BlockPos.m_122022_(packedPosition);
                double distanceSquared = horizontalDistanceSquared(origin, position);
                if (distanceSquared < bestDistanceSquared) {
                    best = position;
                    bestDistanceSquared = distanceSquared;
                }
            }
        }
        return Optional.ofNullable(best);
    }

    /**
     * Removes at most regionBudget regions per call. It returns true once the feature is gone or
     * was never present, and false while regions remain. For example, with 5 regions and a budget
     * of 2, calls return false, false, then true. A budget of 0 removes nothing.
     */
    public boolean purgeFeature(ResourceLocation featureId, int regionBudget) {
        FeatureEntry feature = this.features.get(featureId.toString());
        if (feature == null) {
            return true;
        }

        int removed = 0;
        Iterator<Long> iterator = feature.regions.keySet().iterator();
        while (iterator.hasNext() && removed < regionBudget) {
            iterator.next();
            iterator.remove();
            removed++;
        }
        if (removed > 0) {
            m_77762_();
        }
        if (feature.regions.isEmpty()) {
            this.features.remove(featureId.toString());
            m_77762_();
            return true;
        }
        return false;
    }

    /**
     * Differences are taken in long so that extreme coordinates cannot overflow an int, and
     * squares are summed in double. For (0,0) and (3,4) the result is 9 + 16 = 25.
     */
    private static double horizontalDistanceSquared(BlockPos first, BlockPos second) {
        long deltaX = (long) first.m_123341_() - second.m_123341_();
        long deltaZ = (long) first.m_123343_() - second.m_123343_();
        return (double) deltaX * deltaX + (double) deltaZ * deltaZ;
    }

    /**
     * hasPositions is true as soon as any region holds at least one position.
     */
    private static class FeatureEntry {
        private final Map<Long, RegionEntry> regions = new HashMap<>();

        private boolean hasPositions() {
            for (RegionEntry region : this.regions.values()) {
                if (!region.positions.isEmpty()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Positions are always copied into a mutable ArrayList, because load builds an entry from
     * List.of() and then appends to it.
     */
    private static class RegionEntry {
        private final int successes;
        private final List<Long> positions;

        private RegionEntry(int successes) {
            this(successes, List.of());
        }

        private RegionEntry(int successes, List<Long> positions) {
            this.successes = successes;
            this.positions = new ArrayList<>(positions);
        }
    }
}
