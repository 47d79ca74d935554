/*
 * Client-side tests that drive the selector screen, search box, namespace filter, teleport button,
 * HUD and held-item tooltip through GameTest's console lines, then check the drawn text. Selector
 * rows are picked out of the render output by their x position of 272, and the compass target is
 * read from the held stack. The language is set through a static call, so each test that loads
 * zh_cn loads en_us again in a finally block. Without that, later tests would see Chinese names.
 */
package org.hp.feature_compass;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.locale.Language;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

import org.hp.feature_compass.client.FeatureDisplayName;
import org.hp.feature_compass.client.NamespaceFilterState;
import org.hp.feature_compass.item.FeatureCompassItem;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClientJobsTest extends GameTest {
    // The feature rows of the open selector, top to bottom.
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (String drawn : Minecraft.m_91087_().render()) {
            // Only text drawn at x 272 is a row, and the text before " @" is its label; for "ore
            // iron middle @272,y ..." the row is "ore iron middle".
            if (drawn.contains(" @272,")) {
                rows.add(drawn.substring(0, drawn.indexOf(" @")));
            }
        }
        return rows;
    }

    GlobalPos target() {
        return FeatureCompassItem.target(this.compass());
    }

    void language(String language) throws Exception {
        Language.load(language, ModLoader.MOD_IDS);
    }

    @Test
    void usingTheCompassOpensTheSelectorWithTheDimensionsFeaturesSortedByName() throws Exception {
        this.generate(1);
        this.language("zh_cn");
        try {
            this.run("hold feature_compass:feature_compass offhand", "use offhand");
            // The selectable ids are mapped to their names in the current language and sorted in
            // natural String order, and the drawn rows must match that list exactly.
            List<String> names = new ArrayList<>(this.selectable().stream().map(id -> FeatureDisplayName.get(id).getString()).toList());
            names.sort(Comparator.naturalOrder());
            assertEquals(names, this.rows());
            // The first row is checked on its own, because the sort comparison alone would also
            // pass if the names came out in English.
            assertEquals("上层煤矿", this.rows().get(0));
        } finally {
            this.language("en_us");
        }
    }

    @Test
    void theSearchBoxFiltersByIdAndNameSubstring() {
        this.generate(1);
        this.run("hold feature_compass:feature_compass", "use");
        this.run("click 300 40", "type diamond");
        assertEquals(List.of("ore diamond"), this.rows());
        // Each type line replaces the query rather than adding to it, and "Ore Iron" still matches
        // despite its capitals, leaving only ore iron middle.
        this.run("type Ore Iron");
        assertEquals(List.of("ore iron middle"), this.rows());
        // An empty query brings back every selectable feature.
        this.run("type");
        assertEquals(this.selectable().size(), this.rows().size());
    }

    @Test
    void aChineseNameIsFoundByItsCharactersPinyinAndInitials() throws Exception {
        this.generate(1);
        this.run("hold feature_compass:feature_compass", "use", "click 300 40", "type iron");
        this.language("zh_cn");
        try {
            // The selector is reopened under zh_cn before the queries are typed.
            this.run("use", "click 300 40");
            // Characters, pinyin in lower and mixed case, and zsk, the initials of each syllable,
            // must each leave exactly the one row.
            for (String query : List.of("钻石", "zuanshi", "ZuanShi", "zsk")) {
                this.run("type " + query);
                assertEquals(List.of("钻石矿"), this.rows(), query);
            }
        } finally {
            this.language("en_us");
        }
    }

    @Test
    void displayNamesAreTranslatedWhereTheLanguageHasThem() throws Exception {
        // In en_us the expected text is the id's path with underscores shown as spaces.
        assertEquals("ore diamond", FeatureDisplayName.get(DIAMOND).getString());
        this.language("zh_cn");
        try {
            assertEquals("钻石矿", FeatureDisplayName.get(DIAMOND).getString());
        } finally {
            this.language("en_us");
        }
    }

    @Test
    void pickingAFeatureAgainTargetsTheNextNearestUntilNoneIsLeft() throws Exception {
        // With one record per region, radius 2 leaves exactly four coal positions, since chunks
        // -2..2 span four regions. So four picks succeed and the fifth finds nothing.
        this.restart("maxRecordsPerRegion = 1\n");
        this.generate(2);
        this.run("hold feature_compass:feature_compass");
        double last = 0.0D;
        List<GlobalPos> targets = new ArrayList<>();
        for (int pick = 0; pick < 4; pick++) {
            this.pick("ore coal upper");
            BlockPos target = this.target().m_122646_();
            // Distance is horizontal, from x 0.5 and z 0.5. Each pick must be no nearer than the
            // last and must not repeat an earlier target.
            double distance = Math.hypot(target.m_123341_() - 0.5D, target.m_123343_() - 0.5D);
            assertTrue(distance >= last);
            assertFalse(targets.contains(this.target()));
            targets.add(this.target());
            last = distance;
        }
        this.pick("ore coal upper");
        assertNull(this.target());
        assertTrue(this.look().contains("No new target"));
    }

    @Test
    void theSearchCacheRemembersAtMostSearchCacheLimitTargets() throws Exception {
        // With a cache of one, the second pick skips only the first target. Then the second target
        // replaces the first in the cache, so the third pick is free to return the nearest one
        // again.
        this.restart("searchCacheLimit = 1\n");
        this.generate(2);
        this.run("hold feature_compass:feature_compass");
        this.pick("ore coal upper");
        GlobalPos first = this.target();
        this.pick("ore coal upper");
        assertNotEquals(first, this.target());
        this.pick("ore coal upper");
        assertEquals(first, this.target());
    }

    @Test
    void clearCacheMakesTheNearestTheTargetAgain() {
        this.generate(2);
        this.run("hold feature_compass:feature_compass");
        this.pick("ore coal upper");
        GlobalPos nearest = this.target();
        this.pick("ore coal upper");
        assertNotEquals(nearest, this.target());
        // Clear Cache is clicked in a reopened selector, and escape closes that selector, because
        // pick opens it again with its own use.
        this.run("use");
        this.click("Clear Cache");
        this.run("escape");
        this.pick("ore coal upper");
        assertEquals(nearest, this.target());
    }

    @Test
    void theNamespaceFilterNarrowsTheSelector() {
        // A ruby feature in a second namespace gives the filter two namespaces to choose between.
        this.server.addFeature(this.overworld(), "examplemod:ruby_ore", 1, 1.0F, 5, 5);
        this.generate(0);
        this.run("hold feature_compass:feature_compass", "use");
        int all = this.rows().size();
        this.click("Namespaces");
        // Clicking a checked namespace unchecks it, and its label turns from [x] to [ ].
        this.click("[x] minecraft");
        assertTrue(this.look().contains("[ ] minecraft"));
        this.click("Done");
        assertEquals(List.of("ruby ore"), this.rows());
        this.click("Namespaces");
        // After Deselect All only examplemod is ticked again, and closing with escape must keep
        // that choice, just as Done did.
        this.click("Deselect All");
        this.click("[ ] examplemod");
        this.run("escape");
        assertEquals(List.of("ruby ore"), this.rows());
        this.click("Namespaces");
        this.click("Clear Filter");
        this.click("Done");
        assertEquals(all, this.rows().size());
        // Toggling minecraft twice, starting with no filter set, must end with both namespaces
        // allowed. clearFilter then resets the shared static filter so it does not carry into
        // other tests.
        NamespaceFilterState.toggle("minecraft", List.of("minecraft", "examplemod"));
        NamespaceFilterState.toggle("minecraft", List.of("minecraft", "examplemod"));
        assertTrue(NamespaceFilterState.allows("minecraft") && NamespaceFilterState.allows("examplemod"));
        NamespaceFilterState.clearFilter();
    }

    @Test
    void teleportMovesAnOperatorToTheTargetInItsDimension() {
        // The player starts in the nether, so the feature picked below and its target are in the
        // nether.
        ServerLevel nether = this.server.m_129880_(Level.f_46429_);
        this.player().m_8999_(nether, 0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        this.generate(1);
        this.run("hold feature_compass:feature_compass", "use");
        assertTrue(this.look().contains("Teleport @25,10 #a0a0a0"));
        this.click("glowstone");
        BlockPos target = this.target().m_122646_();
        this.player().m_8999_(this.overworld(), 0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        // At permission level 1 the Teleport click leaves the player in the overworld; at level 2
        // it moves the player to the target's dimension, centred on the target's x and z block.
        this.player().permissionLevel = 1;
        this.run("use");
        this.click("Teleport");
        assertEquals(this.overworld(), this.player().m_9236_());
        this.player().permissionLevel = 2;
        this.run("use");
        this.click("Teleport");
        assertEquals(nether, this.player().m_9236_());
        assertEquals(List.of(target.m_123341_() + 0.5D, 128, target.m_123343_() + 0.5D),
                List.of(this.player().m_20185_(), this.player().m_20183_().m_123342_(), this.player().m_20189_()));
    }

    @Test
    void theHudShowsTheCompassState() {
        this.run("hold feature_compass:feature_compass");
        assertTrue(this.look().contains("Status @10,10 #ffffff\n  No feature selected @10,21"));
        this.generate(2);
        this.pick("ore diamond");
        BlockPos target = this.target().m_122646_();
        // The distance line rounds the horizontal distance from x 0.5, z 0.5. A target 3 and 4
        // blocks away from there on the two axes shows hypot(3, 4) = 5 blocks.
        String found = String.format("Found @10,21 #b5b5b5\n  Target @10,34 #ffffff\n  ore diamond @10,45 #b5b5b5\n"
                        + "  Dimension @10,58 #ffffff\n  Overworld @10,69 #b5b5b5\n  Position @10,82 #ffffff\n  %d, %d, %d @10,93 #b5b5b5\n"
                        + "  Distance @10,106 #ffffff\n  %d blocks @10,117", target.m_123341_(), target.m_123342_(), target.m_123343_(),
                Math.round(Math.hypot(target.m_123341_() - 0.5D, target.m_123343_() - 0.5D)));
        assertTrue(this.look().contains(found), this.look());
        // Once the player is in another level, the status reads Searching, and the overworld is
        // still shown as the search dimension.
        this.player().m_8999_(this.server.m_129880_(Level.f_46430_), 0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        assertTrue(this.look().contains("Searching @10,21 #b5b5b5\n  Target @10,34 #ffffff\n  ore diamond @10,45 #b5b5b5\n"
                + "  Search dimension @10,58 #ffffff\n  Overworld @10,69"));
    }

    @Test
    void theTooltipAndNeedleFollowTheTarget() {
        this.run("hold feature_compass:feature_compass");
        assertTrue(this.look().contains("tooltip: Feature Compass\ntooltip: No feature selected\nfeature_compass:angle = "));
        this.generate(1);
        this.pick("ore coal upper");
        BlockPos target = this.target().m_122646_();
        assertTrue(this.look().contains(String.format("tooltip: Tracking the selected feature\ntooltip: Position: %d, %d, %d\n",
                target.m_123341_(), target.m_123342_(), target.m_123343_())));
        // Looking along +z with the target straight ahead, then straight behind.
        this.player().m_8999_(this.overworld(), target.m_123341_() + 0.5D, 64.0D, target.m_123343_() - 9.5D, 0.0F, 0.0F);
        // Straight ahead reads 0.0 and straight behind reads 0.5, so a half turn away is half of
        // the property's range.
        assertTrue(this.look().endsWith("feature_compass:angle = 0.0"));
        this.player().m_8999_(this.overworld(), target.m_123341_() + 0.5D, 64.0D, target.m_123343_() + 10.5D, 0.0F, 0.0F);
        assertTrue(this.look().endsWith("feature_compass:angle = 0.5"));
    }
}
