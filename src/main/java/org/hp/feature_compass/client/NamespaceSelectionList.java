/*
 * Ticked list of namespaces inside NamespaceFilterScreen. Rows are built once from the given
 * names. Each frame reads NamespaceFilterState to draw [x] or [ ], and a left click toggles that
 * namespace in the shared state, so the tick changes on the next frame without rebuilding the
 * rows.
 */
package org.hp.feature_compass.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.network.chat.Component;

public class NamespaceSelectionList extends ObjectSelectionList<NamespaceSelectionList.Entry> {

    private final NamespaceFilterScreen screen;
    private final List<String> namespaces;

    public NamespaceSelectionList(NamespaceFilterScreen screen, Minecraft minecraft, int width, int height, int top, int bottom, List<String> namespaces) {
        super(minecraft, width, height, top, bottom, 24);
        this.screen = screen;
        // The full list is kept for toggle, which fills the selection from it on the first click.
        this.namespaces = namespaces;
        this.m_93488_(false);
        this.m_93496_(false);
        this.m_93471_(false);
        this.m_5988_(namespaces.stream().map(Entry::new).toList());
    }

    /**
     * Rows are 360 wide, narrower than the 440 used by the feature list.
     */
    @Override
    public int m_5759_() {
        return 360;
    }

    @Override
    protected int m_5756_() {
        return this.m_93520_() + 4;
    }

    public class Entry extends ObjectSelectionList.Entry<Entry> {

        private final String namespace;

        private Entry(String namespace) {
            this.namespace = namespace;
        }

        @Override
        public Component m_142172_() {
            return Component.m_237113_(this.namespace);
        }

        @Override
        public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            graphics.m_280509_(left, top, left + width, top + height - 2, hovered ? 0xC03A3A4A : 0xA01A1A26);
            // The tick state is read every frame instead of being stored in the row, so changes
            // made by the bottom buttons also show at once.
            String prefix = NamespaceFilterState.isSelected(this.namespace) ? "[x] " : "[ ] ";
            graphics.m_280056_(NamespaceSelectionList.this.f_93386_.f_91062_, prefix + this.namespace, left + 10, top + 7, 0xFFFFFF, true);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Only button 0 toggles; returning true tells the list the click was consumed.
            if (button != 0) {
                return false;
            }
            NamespaceFilterState.toggle(this.namespace, NamespaceSelectionList.this.namespaces);
            return true;
        }
    }
}
