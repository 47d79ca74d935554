// Stand-in for Minecraft 1.20.1, no part of the mod: a stack of an item with its tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this.item = item == null ? null : item.m_5456_();
    }

    public CompoundTag m_41783_() {
        return this.tag;
    }

    public CompoundTag m_41784_() {
        if (this.tag == null) {
            this.tag = new CompoundTag();
        }
        return this.tag;
    }

    /**
     * Gives null for EMPTY here; Minecraft gives air for an empty stack.
     */
    public Item m_41720_() {
        return this.item;
    }
}
