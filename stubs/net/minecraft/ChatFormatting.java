// Stand-in for Minecraft 1.20.1, no part of the mod: text colours.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only two of the real enum's colours and styles exist here.
     */
    GRAY,
    AQUA
}
