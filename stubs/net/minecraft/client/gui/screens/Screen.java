// Stand-in for Minecraft 1.20.1, no part of the mod: a screen with widgets that take clicks and typing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.widgets.clear();
        this.focused = null;
        this.m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        this.widgets.add(widget);
        return widget;
    }

    public void m_7379_() {
        this.f_96541_.m_91152_(null);
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : this.widgets) {
            widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void m_280273_(GuiGraphics graphics) {
        // This is one flat fill, which GuiGraphics does not record. The game draws a gradient over
        // a world, or a dirt texture when there is none.
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xC0101010);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(this.widgets)) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                this.focused = widget;
                return true;
            }
        }
        return false;
    }

    public AbstractWidget m_7222_() {
        return this.focused;
    }
}
