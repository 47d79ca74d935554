// Stand-in for Minecraft 1.20.1, no part of the mod: a scrolling list of rows between top and bottom, each row an entry that renders and takes clicks.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft f_93386_;
    private final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        super(0, top, width, bottom - top);
        this.f_93386_ = minecraft;
        this.itemHeight = itemHeight;
    }

    // Background, top and bottom and header flags: the stand-in draws none of them.
    public void m_93488_(boolean render) {
    }

    public void m_93496_(boolean render) {
    }

    public void m_93471_(boolean render) {
    }

    protected void m_5988_(Collection<E> entries) {
        this.children.clear();
        this.children.addAll(entries);
    }

    /**
     * The amount is stored as given, with no clamping to the list's scroll range as the game does.
     * A negative or too large amount shifts every row and can push all of them out of the drawn
     * window.
     */
    public void m_93410_(double amount) {
        this.scrollAmount = amount;
    }

    public int m_5759_() {
        return 220;
    }

    protected int m_5756_() {
        return this.width / 2 + 124;
    }

    public int m_93520_() {
        return this.rowLeft() + this.m_5759_();
    }

    // The stand-in draws no highlight for the selected row.
    public void m_6987_(E entry) {
    }

    private int rowLeft() {
        return this.x + this.width / 2 - this.m_5759_() / 2 + 2;
    }

    private int rowTop(int index) {
        return this.y + 4 - (int) this.scrollAmount + index * this.itemHeight;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (int index = 0; index < this.children.size(); index++) {
            int top = this.rowTop(index);
            // Only rows wholly inside the list are drawn, whereas the game also draws rows cut by
            // the top or bottom edge, clipped.
            if (top >= this.y && top + this.itemHeight <= this.y + this.height) {
                boolean hovered = mouseX >= this.rowLeft() && mouseX < this.m_93520_() && mouseY >= top && mouseY < top + this.itemHeight;
                this.children.get(index).m_6311_(graphics, index, top, this.rowLeft(), this.m_5759_(), this.itemHeight,
                        mouseX, mouseY, hovered, partialTick);
            }
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!this.isMouseOver(mouseX, mouseY) || mouseX < this.rowLeft() || mouseX >= this.m_93520_()) {
            return false;
        }
        int index = (int) Math.floor((mouseY - this.rowTop(0)) / this.itemHeight);
        return index >= 0 && index < this.children.size() && this.children.get(index).m_6375_(mouseX, mouseY, button);
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovered, float partialTick);

        public boolean m_6375_(double mouseX, double mouseY, int button) {
            return false;
        }

        public abstract Component m_142172_();
    }
}
