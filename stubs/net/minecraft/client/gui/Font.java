// Stand-in for Minecraft 1.20.1, no part of the mod: the font, 6 pixels a character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
