// Stand-in for Forge 47, no part of the mod: the game registries that the mod adds to.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final Registry<Item> ITEMS = new Registry<>();

    private ForgeRegistries() {
    }
}
