/*
 * Lets the player choose which namespaces the selector shows. Each row click changes the shared
 * NamespaceFilterState directly, and the bottom buttons reset it. Leaving goes through
 * closeToParent, which rebuilds the parent FeatureSelectorScreen's list under the new filter
 * before showing it again.
 */
package org.hp.feature_compass.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class NamespaceFilterScreen extends Screen {

    private final FeatureSelectorScreen parent;
    private final List<String> namespaces;

    public NamespaceFilterScreen(FeatureSelectorScreen parent, List<String> namespaces) {
        super(Component.m_237115_("screen.feature_compass.namespace_filter.title"));
        this.parent = parent;
        this.namespaces = namespaces;
    }

    @Override
    protected void m_7856_() {
        this.m_142416_(new NamespaceSelectionList(this, this.f_96541_, this.f_96543_, this.f_96544_, 36, this.f_96544_ - 34, this.namespaces));
        // The three 90-pixel buttons sit at x offsets -185, -45 and +95 from the centre, leaving
        // 50 pixels between each. This one calls deselectAll, which keeps filtering on with an
        // empty set, so allows returns false for every namespace until some are ticked.
        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.feature_compass.namespace_filter.all"), button -> {
            NamespaceFilterState.deselectAll();
        }).m_252987_(this.f_96543_ / 2 - 185, this.f_96544_ - 28, 90, 20).m_253136_());
        // clearFilter turns filtering off, so every namespace is allowed and every row shows as
        // ticked.
        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.feature_compass.namespace_filter.clear"), button -> {
            NamespaceFilterState.clearFilter();
        }).m_252987_(this.f_96543_ / 2 - 45, this.f_96544_ - 28, 90, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.feature_compass.namespace_filter.done"), button -> {
            this.closeToParent();
        }).m_252987_(this.f_96543_ / 2 + 95, this.f_96544_ - 28, 90, 20).m_253136_());
    }

    /**
     * m_7379_ also goes through closeToParent, so the parent list is refreshed on that path too.
     */
    @Override
    public void m_7379_() {
        this.closeToParent();
    }

    /**
     * Rebuilds the parent's list under the current filter first, then shows the parent again.
     */
    private void closeToParent() {
        this.parent.refreshFeatures();
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
