// Stand-in for Minecraft 1.20.1, no part of the mod: a text box; a click focuses it, typing replaces its text and tells the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
        this.font = font;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return this.value;
    }

    public void m_94144_(String value) {
        // No length cap or filter here, unlike the real box, which cuts the text to its maximum
        // length.
        this.value = value;
        if (this.responder != null) {
            this.responder.accept(value);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280056_(this.font, "[" + this.value + "]", this.x + 4, this.y + 6, 0xE0E0E0, true);
    }
}
