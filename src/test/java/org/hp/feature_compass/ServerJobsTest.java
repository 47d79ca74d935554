/*
 * Server-side tests of the feature index and its settings. They cover the item and its client
 * hooks, which ids the config lists let into the index and the selector, the per-region record
 * cap, recording through the world-generation tracker, the permanent blacklist with its purge,
 * saving across restarts, target refresh on a held compass, and the export and test-generation
 * commands. Positions are counted by asking findNearest from the origin again and again, with
 * every position already found excluded, until nothing is left.
 */
package org.hp.feature_compass;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.registries.ForgeRegistries;

import org.hp.feature_compass.data.FeatureIndexSavedData;
import org.hp.feature_compass.data.FeatureIndexService;
import org.hp.feature_compass.data.WorldgenPlacementTracker;
import org.hp.feature_compass.item.FeatureCompassItem;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ServerJobsTest extends GameTest {
    static final ResourceLocation RUBY = ResourceLocation.m_135820_("examplemod:ruby_ore");

    /**
     * Finds the nearest recorded position to the origin in the level's saved index, skipping
     * positions whose packed long is in excluded.
     */
    Optional<BlockPos> nearest(ServerLevel level, ResourceLocation feature, Set<Long> excluded) {
        return FeatureIndexSavedData.get(level).findNearest(feature, new BlockPos(0, 0, 0), excluded);
    }

    int count(ResourceLocation feature) {
        Set<Long> found = new HashSet<>();
        // Each found position goes into the excluded set as a long, so the loop ends when
        // findNearest finds nothing new. The set's size is then the number of recorded positions.
        for (Optional<BlockPos> next = this.nearest(this.overworld(), feature, found); next.isPresent(); next = this.nearest(this.overworld(), feature, found)) {
            found.add(next.get().m_121878_());
        }
        return found.size();
    }

    PlacedFeature addRuby() {
        this.server.addFeature(this.overworld(), RUBY.toString(), 1, 1.0F, 5, 5);
        List<PlacedFeature> features = this.overworld().m_7726_().generator.features;
        // The feature just added is the last one in the generator's list; the tracker tests push
        // it as the current placed feature.
        return features.get(features.size() - 1);
    }

    @Test
    void theModLoadsItsItemConfigPropertyAndOverlay() throws Exception {
        Item compass = FeatureCompass.FEATURE_COMPASS.get();
        assertEquals(FeatureCompass.id("feature_compass"), ForgeRegistries.ITEMS.m_7981_(compass));
        assertEquals(1, compass.m_41459_());
        assertTrue(Minecraft.m_91087_().creativeTabItems.stream().anyMatch(stack -> stack.m_41720_() == compass));
        assertTrue(ItemProperties.of(compass).containsKey(FeatureCompass.id("angle")));
        assertEquals(FeatureCompass.id("held_compass"), ForgeGui.OVERLAYS.get(1).getKey());
        assertTrue(Files.readString(this.directory.resolve("config/feature_compass-common.toml"))
                .contains("#Maximum saved positions per feature ID in one 8x8-chunk region.\nmaxRecordsPerRegion = 4"));
    }

    @Test
    void configListsDecideWhatIsRecordedAndSelectable() throws Exception {
        // Malformed entries sit beside valid ones and the lists still apply. The whitelist lets
        // coal through even though the id blacklist and the namespace blacklist both cover it, so
        // coal is the only selectable feature.
        this.restart("blacklist = [\"minecraft:ore_diamond\", \"minecraft:ore_coal_upper\", \"Not An Id\"]\n"
                + "whitelist = [\"minecraft:ore_coal_upper\"]\nnamespaceBlacklist = [\"minecraft\", \"NO!\"]\n");
        this.generate(1);
        assertEquals(List.of(COAL), this.selectable());

        this.restart("namespaceWhitelist = [\"minecraft\"]\nblacklist = [\"minecraft:ore_diamond\"]\n");
        this.generate(2);
        // Here the namespace whitelist keeps diamond selectable although the id blacklist names
        // it.
        assertTrue(this.selectable().containsAll(List.of(COAL, DIAMOND)));

        this.restart("blacklist = [\"minecraft:ore_coal_upper\"]\n");
        // Blacklisting coal after it was recorded hides it from the selector, but its saved
        // positions stay in the index.
        assertFalse(this.selectable().contains(COAL));
        assertTrue(this.count(COAL) > 0);
    }

    @Test
    void eachRegionKeepsAtMostMaxRecordsPerRegion() throws Exception {
        this.restart("maxRecordsPerRegion = 1\n");
        this.generate(2);
        // Chunks -2..2 fall in four regions.
        assertEquals(4, this.count(COAL));
        this.restart("");
        this.generate(3);
        // The generated config shows a default of 4 per region. Chunks -3..3 still span four
        // 8-chunk regions, so the count is 4 x 4 = 16.
        assertEquals(16, this.count(COAL));
    }

    @Test
    void generatedChunksRecordEachSuccessfulPlacedFeatureThroughTheMixins() {
        this.addRuby();
        this.generate(0);
        BlockPos ruby = this.nearest(this.overworld(), RUBY, Set.of()).orElseThrow();
        // The ruby is recorded at y 5, inside chunk 0's x and z range of 0..15.
        assertEquals(5, ruby.m_123342_());
        assertTrue(ruby.m_123341_() >= 0 && ruby.m_123341_() < 16 && ruby.m_123343_() >= 0 && ruby.m_123343_() < 16);
        assertTrue(this.selectable().contains(COAL));
    }

    @Test
    void onlyTheOutermostSuccessfulConfiguredFeatureIsRecorded() {
        // Only the outermost begin and finish pair under a pushed feature records anything. The
        // nested success at 100 is dropped, and the outer finish at 200 fails, so nothing is
        // recorded for that pair. The next outermost success at 300 is recorded. After pop, the
        // finish at 400 has no placed feature to record under.
        WorldgenPlacementTracker.push(this.addRuby());
        WorldgenPlacementTracker.beginConfiguredFeature();
        WorldgenPlacementTracker.beginConfiguredFeature();
        WorldgenPlacementTracker.finishConfiguredFeature(this.overworld(), new BlockPos(100, 1, 0), true);
        WorldgenPlacementTracker.finishConfiguredFeature(this.overworld(), new BlockPos(200, 2, 0), false);
        WorldgenPlacementTracker.beginConfiguredFeature();
        WorldgenPlacementTracker.finishConfiguredFeature(this.overworld(), new BlockPos(300, 3, 0), true);
        WorldgenPlacementTracker.pop();
        WorldgenPlacementTracker.beginConfiguredFeature();
        WorldgenPlacementTracker.finishConfiguredFeature(this.overworld(), new BlockPos(400, 4, 0), true);
        this.tick(1);
        assertEquals(1, this.count(RUBY));
        assertEquals(300, this.nearest(this.overworld(), RUBY, Set.of()).orElseThrow().m_123341_());
    }

    @Test
    void aFeaturePastTheThresholdIsPermanentlyBlacklistedInItsDimension() throws Exception {
        this.restart("permanentBlacklistThreshold = 8\nwhitelist = [\"minecraft:ore_iron_middle\"]\n");
        this.generate(0);
        this.run("hold feature_compass:feature_compass");
        this.pick("ore coal upper");
        ItemStack compass = this.compass();
        assertNotNull(FeatureCompassItem.target(compass));

        // Radius 2 pushes coal past the threshold of 8. Coal is then blacklisted: the held compass
        // loses its target, and every coal position is purged. Iron is whitelisted, so it keeps
        // recording past 4 positions.
        this.generate(2);
        assertNull(FeatureCompassItem.target(compass));
        assertFalse(this.selectable().contains(COAL));
        assertEquals(0, this.count(COAL));
        assertTrue(this.count(ResourceLocation.m_135820_("minecraft:ore_iron_middle")) > 4);

        ServerLevel nether = this.server.m_129880_(Level.f_46429_);
        // The generator's first placed feature, which the assertion below shows to be coal, is
        // recorded in the nether; the blacklist covers only the overworld.
        WorldgenPlacementTracker.push(this.overworld().m_7726_().generator.features.get(0));
        WorldgenPlacementTracker.beginConfiguredFeature();
        WorldgenPlacementTracker.finishConfiguredFeature(nether, new BlockPos(1, 2, 3), true);
        WorldgenPlacementTracker.pop();
        this.tick(1);
        assertTrue(FeatureIndexService.selectableFeatures(nether).contains(COAL));

        this.restart("");
        // After a restart, new chunks still record no overworld coal, so the blacklist is saved
        // with the level.
        this.generate(3);
        assertEquals(0, this.count(COAL));
        this.player().m_21008_(InteractionHand.MAIN_HAND, compass);
        // A target set by hand on the held compass is dropped again within five ticks.
        FeatureCompassItem.setTarget(compass, Level.f_46428_.m_135782_(), new BlockPos(1, 2, 3));
        this.tick(5);
        assertNull(FeatureCompassItem.target(compass));
    }

    @Test
    void aPurgeRemovesAtMostItsBudgetOfRegionsAtATime() {
        FeatureIndexSavedData data = new FeatureIndexSavedData();
        for (long region = 0; region < 65; region++) {
            // Each of the 65 regions gets one coal record.
            data.apply(new FeatureIndexService.RegionSnapshot(Level.f_46428_, COAL, region, 1, List.of(region)));
        }
        // A budget of 64 removes 64 regions and returns false, with one region left and coal still
        // selectable. The second call removes the last region and returns true.
        assertFalse(data.purgeFeature(COAL, 64));
        assertEquals(List.of(COAL), data.selectableFeatures());
        assertTrue(data.purgeFeature(COAL, 64));
        assertEquals(List.of(), data.selectableFeatures());
    }

    @Test
    void theIndexIsSavedWithTheLevelAndLoadedOnTheNextStart() throws Exception {
        this.generate(2);
        List<ResourceLocation> recorded = this.selectable();
        int coal = this.count(COAL);
        // restart keeps the same temporary folder, so the saved index is loaded from the level.
        this.restart("");
        assertEquals(recorded, this.selectable());
        assertEquals(coal, this.count(COAL));
        // The regions came back full: more chunks in them add nothing.
        this.generate(3);
        assertEquals(coal, this.count(COAL));
    }

    @Test
    void aHeldCompassGetsATargetWithinFiveTicksOfItsFeatureBeingRecorded() throws Exception {
        this.restart("maxRecordsPerRegion = 1\n");
        this.generate(0);
        this.run("hold feature_compass:feature_compass");
        this.pick("ore coal upper");
        // With one record per region and radius 0, the second pick finds no other coal, and the
        // target becomes null. Radius 1 spans four regions, so new coal records appear, and the
        // held compass picks one up within five ticks.
        this.pick("ore coal upper");
        assertNull(FeatureCompassItem.target(this.compass()));
        this.run("/featurecompass test generate 1 16");
        this.tick(5);
        assertNotNull(FeatureCompassItem.target(this.compass()));
    }

    @Test
    void exportWritesTheSortedIdsOfEachNamespace() throws Exception {
        this.addRuby();
        this.player().permissionLevel = 0;
        // At permission level 0 the export command is not found. At level 2 the ids are written
        // one file per namespace, here minecraft and examplemod.
        assertTrue(this.run("/featurecompass export").startsWith("Unknown or incomplete command"));
        this.player().permissionLevel = 2;
        assertTrue(this.run("/featurecompass export").startsWith("Exported 14 placed feature ids into 2 files in "));
        // Each file is a sorted JSON array with two-space indents and a trailing newline.
        assertEquals("[\n  \"examplemod:ruby_ore\"\n]\n", Files.readString(this.directory.resolve("config/feature_compass/examplemod.json")));
        assertTrue(Files.readString(this.directory.resolve("config/feature_compass/minecraft.json"))
                .startsWith("[\n  \"minecraft:amethyst_geode\",\n  \"minecraft:chorus_plant\",\n  \"minecraft:end_gateway_return\","));
    }

    @Test
    void anExportThatCannotWriteIsReportedAsAFailure() throws Exception {
        // A plain file where the export folder should be makes the write fail, and the failure is
        // reported in the command output.
        Files.writeString(this.directory.resolve("config/feature_compass"), "not a folder");
        assertTrue(this.run("/featurecompass export").startsWith("Could not export the placed features: "));
    }

    @Test
    void testGenerationWalksTheSquareAFewChunksPerTick() {
        // With no per-tick count, one chunk is generated per tick. Each run handles its line
        // before its tick, so status sees 1 + 9 = 10 chunks. The next three lines add a tick each,
        // so cancel reports 13.
        assertEquals("Generating 25 chunks, 1 per tick", this.run("/featurecompass test generate 2"));
        this.tick(9);
        assertEquals("Generated 10 of 25 chunks, 1 per tick", this.run("/featurecompass test status"));
        assertEquals("A test generation is already running", this.run("/featurecompass test generate 1"));
        // The integer argument's upper bound is 128, so 200 is rejected.
        assertEquals("Integer must not be more than 128, found 200", this.run("/featurecompass test generate 200"));
        assertEquals("Test generation cancelled after 13 of 25 chunks", this.run("/featurecompass test cancel"));
        assertEquals("No test generation is running", this.run("/featurecompass test status"));
        this.output.clear();
        // A source built straight on the server, with no player, is refused with the
        // player-required message.
        this.server.runCommand(new CommandSourceStack(this.server, null, 4), "featurecompass test generate 1");
        assertEquals(List.of("A player is required to run this command here"), this.output);
    }
}
