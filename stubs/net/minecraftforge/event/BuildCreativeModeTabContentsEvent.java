// Stand-in for Forge 47, no part of the mod: lets mods list items in a creative tab.
package net.minecraftforge.event;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class BuildCreativeModeTabContentsEvent {
    private final ResourceKey<Object> tabKey;
    private final List<ItemStack> contents;

    public BuildCreativeModeTabContentsEvent(ResourceKey<Object> tabKey, List<ItemStack> contents) {
        this.tabKey = tabKey;
        this.contents = contents;
    }

    public ResourceKey<Object> getTabKey() {
        return this.tabKey;
    }

    public void m_246326_(ItemLike item) {
        this.contents.add(new ItemStack(item));
    }
}
