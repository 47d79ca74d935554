/*
 * Scrollable list of feature rows for FeatureSelectorScreen. setFeatures rebuilds every row from
 * the screen's filtered ids, and each row caches its display name. A left click marks a row
 * selected and hands its id back to the screen, which passes it to FeatureCompassNetwork.
 */
package org.hp.feature_compass.client;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class FeatureSelectionList extends ObjectSelectionList<FeatureSelectionList.Entry> {

    private final FeatureSelectorScreen screen;

    public FeatureSelectionList(FeatureSelectorScreen screen, Minecraft minecraft, int width, int height, int top, int bottom) {
        // Rows are 24 pixels high.
        super(minecraft, width, height, top, bottom, 24);
        this.screen = screen;
        this.m_93488_(false);
        this.m_93496_(false);
        this.m_93471_(false);
    }

    /**
     * Replaces all rows with one per id in the order given (the screen passes them already
     * sorted), then sets m_93410_ to 0 after each rebuild.
     */
    public void setFeatures(Collection<ResourceLocation> featureIds) {
        this.m_5988_(featureIds.stream().map(Entry::new).toList());
        this.m_93410_(0.0D);
    }

    /**
     * The row width of 440 matches the width of the search box in FeatureSelectorScreen.
     */
    @Override
    public int m_5759_() {
        return 440;
    }

    @Override
    protected int m_5756_() {
        return this.m_93520_() + 4;
    }

    public class Entry extends ObjectSelectionList.Entry<Entry> {

        private final ResourceLocation featureId;
        private final Component name;

        /**
         * The display name is resolved once here, so a language change only shows after
         * setFeatures rebuilds the rows.
         */
        private Entry(ResourceLocation featureId) {
            this.featureId = featureId;
            this.name = FeatureDisplayName.get(featureId);
        }

        @Override
        public Component m_142172_() {
            return this.name;
        }

        @Override
        public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            int color = hovered ? 0xC03A3A4A : 0xA01A1A26;
            // The background stops 2 pixels short of the 24-pixel row, which leaves a gap between
            // rows; hovered rows use a lighter fill.
            graphics.m_280509_(left, top, left + width, top + height - 2, color);
            graphics.m_280614_(FeatureSelectionList.this.f_93386_.f_91062_, this.name, left + 10, top + 7, 0xFFFFFF, true);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Only button 0 is handled; any other button returns false, so the click is not
            // consumed.
            if (button != 0) {
                return false;
            }
            // The row is marked selected before the screen acts, because selectFeature sends the
            // id and then calls m_7379_ on the screen.
            FeatureSelectionList.this.m_6987_(this);
            FeatureSelectionList.this.screen.selectFeature(this.featureId);
            return true;
        }
    }
}
