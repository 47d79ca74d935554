// Stand-in for Minecraft 1.20.1, no part of the mod: a list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Object> {
    /**
     * Out-of-range indices throw here; Minecraft returns an empty value.
     */
    public String m_128778_(int index) {
        return this.get(index) instanceof StringTag tag ? tag.value() : "";
    }

    public CompoundTag m_128728_(int index) {
        return this.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
