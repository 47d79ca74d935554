/*
 * Lets the player pick a feature for the compass held in one hand. The constructor sorts a copy of
 * the ids by display name. init builds a search box, the feature list and three side buttons.
 * Every search edit, and every return from the namespace screen, calls refreshFeatures, which
 * rebuilds the list from the ids that pass both NamespaceFilterState and PinyinSearch. Choosing a
 * row, teleporting and clearing the cache all go through FeatureCompassNetwork with the hand flag.
 */
package org.hp.feature_compass.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.hp.feature_compass.item.FeatureCompassItem;
import org.hp.feature_compass.network.FeatureCompassNetwork;

public class FeatureSelectorScreen extends Screen {

    /**
     * This flag decides which hand's compass every request refers to; currentCompassTarget reads
     * the same hand.
     */
    private final boolean offhand;
    private final List<ResourceLocation> featureIds;
    private EditBox searchBox;
    private FeatureSelectionList featureList;
    private Button teleportButton;

    public FeatureSelectorScreen(boolean offhand, List<ResourceLocation> featureIds) {
        super(Component.m_237115_("screen.feature_compass.selector.title"));
        this.offhand = offhand;
        this.featureIds = new ArrayList<>(featureIds);
        // The copy is sorted once, case-insensitively, by display name, so later filtering only
        // removes ids and keeps this order.
        this.featureIds.sort(Comparator.comparing(id -> FeatureDisplayName.get(id).getString(), String.CASE_INSENSITIVE_ORDER));
    }

    @Override
    protected void m_7856_() {
        // The search box is 440 wide and centred, since its x is half the width minus 220; this
        // matches the list row width.
        this.searchBox = this.m_142416_(new EditBox(
            this.f_96547_,
            this.f_96543_ / 2 - 220,
            28,
            440,
            20,
            Component.m_237115_("screen.feature_compass.selector.search")
        ));
        // Each text change rebuilds the list. refreshFeatures ignores calls made before the list
        // exists.
        this.searchBox.m_94151_(value -> this.refreshFeatures());

        // The list runs from y 82 down to 24 pixels above the bottom of the screen.
        this.featureList = this.m_142416_(new FeatureSelectionList(this, this.f_96541_, this.f_96543_, this.f_96544_, 82, this.f_96544_ - 24));
        // Fills the list for the first time using the new box's text, so all allowed ids show.
        this.refreshFeatures();

        // Sends the teleport request for this hand, then calls m_7379_.
        this.teleportButton = this.m_142416_(Button.m_253074_(Component.m_237115_("screen.feature_compass.selector.teleport"), button -> {
            FeatureCompassNetwork.teleportToTarget(this.offhand);
            this.m_7379_();
        }).m_252987_(12, 4, 74, 20).m_253136_());

        // Opens the namespace screen with this screen as its parent. It passes the distinct,
        // sorted namespaces of all ids, not just the filtered ones.
        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.feature_compass.selector.namespace_filter"), button -> {
            this.f_96541_.m_91152_(new NamespaceFilterScreen(this, this.namespaces()));
        }).m_252987_(12, 28, 74, 20).m_253136_());

        // Clearing the cache sends the request and leaves this screen open.
        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.feature_compass.selector.clear_cache"), button -> {
            FeatureCompassNetwork.clearSearchCache(this.offhand);
        }).m_252987_(12, 52, 74, 20).m_253136_());

        // Teleport is enabled only when the held compass already has a target. This is checked
        // once per init, not on every frame.
        this.teleportButton.f_93623_ = this.currentCompassTarget() != null;
    }

    public void selectFeature(ResourceLocation featureId) {
        FeatureCompassNetwork.selectFeature(this.offhand, featureId);
        this.m_7379_();
    }

    /**
     * NamespaceFilterScreen calls this on the way back, because the shared filter may have
     * changed.
     */
    public void refreshFeatures() {
        if (this.featureList != null) {
            this.featureList.setFeatures(this.filteredIds());
        }
    }

    /**
     * An id is kept only if its namespace is allowed and the search matches. An empty query keeps
     * every allowed id, because PinyinSearch accepts a blank query.
     */
    private List<ResourceLocation> filteredIds() {
        String query = this.searchBox == null ? "" : this.searchBox.m_94155_().toLowerCase();
        List<ResourceLocation> filtered = new ArrayList<>();
        for (ResourceLocation featureId : this.featureIds) {
            if (NamespaceFilterState.allows(featureId.m_135827_())
                && PinyinSearch.matches(featureId, FeatureDisplayName.get(featureId).getString(), query)) {
                filtered.add(featureId);
            }
        }
        return filtered;
    }

    private List<String> namespaces() {
        return this.featureIds.stream()
            .map(ResourceLocation::m_135827_)
            .distinct()
            .sorted(Comparator.naturalOrder())
            .toList();
    }

    /**
     * Returns null when there is no player; otherwise it reads the target of the stack in the hand
     * chosen by offhand.
     */
    private GlobalPos currentCompassTarget() {
        if (this.f_96541_.f_91074_ == null) {
            return null;
        }
        ItemStack stack = this.f_96541_.f_91074_.m_21120_(this.offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        return FeatureCompassItem.target(stack);
    }

    /**
     * Draws the background first, then the title centred at y 10, then the widgets through super
     * so they appear on top.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

}
