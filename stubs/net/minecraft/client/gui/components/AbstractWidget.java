// Stand-in for Minecraft 1.20.1, no part of the mod: a widget in a box of the screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public abstract class AbstractWidget {
    public boolean f_93623_ = true;
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return this.f_93623_ && button == 0 && this.isMouseOver(mouseX, mouseY);
    }

    /**
     * This checks the bounds only, whereas the game also requires the widget to be active and
     * visible here.
     */
    protected boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
    }
}
