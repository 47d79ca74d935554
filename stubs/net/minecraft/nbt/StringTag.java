// Stand-in for Minecraft 1.20.1, no part of the mod: a string tag.
package net.minecraft.nbt;

public record StringTag(String value) {
    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }
}
