// Stand-in for Minecraft 1.20.1, no part of the mod: a button, grey while inactive.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final Component message;
    private final OnPress onPress;

    private Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height);
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, this.message, this.x + this.width / 2, this.y + (this.height - 8) / 2,
                this.f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!super.m_6375_(mouseX, mouseY, button)) {
            return false;
        }
        this.onPress.onPress(this);
        return true;
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width;
        private int height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Without a prior m_252987_ call, the button is 0 by 0 at the origin and no click can land
         * on it. The game's builder starts at 150 by 20.
         */
        public Button m_253136_() {
            return new Button(this.x, this.y, this.width, this.height, this.message, this.onPress);
        }
    }
}
