// Stand-in for Minecraft 1.20.1, no part of the mod: records the text drawn in a frame, with its position and colour; nothing becomes pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return this.m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        this.drawn.add(String.format("%s @%d,%d #%06x", text, x, y, color & 0xFFFFFF));
        return x + font.width(text);
    }

    // Filled boxes are backgrounds only and are not recorded.
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        this.m_280056_(font, text.getString(), centerX - font.width(text.getString()) / 2, y, color, true);
    }
}
