// Stand-in for Minecraft 1.20.1, no part of the mod: the creative tab keys that the mod names.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    private static final ResourceKey<Registry<Object>> TABS = ResourceKey.createRegistryKey("creative_mode_tab");
    public static final ResourceKey<Object> f_256869_ = ResourceKey.m_135785_(TABS, ResourceLocation.fromNamespaceAndPath("minecraft", "tools_and_utilities"));

    private CreativeModeTabs() {
    }
}
