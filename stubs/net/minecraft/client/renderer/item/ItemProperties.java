// Stand-in for Minecraft 1.20.1, no part of the mod: the item model properties.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, CompassItemPropertyFunction>> PROPERTIES = new HashMap<>();

    private ItemProperties() {
    }

    public static void register(Item item, ResourceLocation id, CompassItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, ignored -> new LinkedHashMap<>()).put(id, property);
    }

    public static Map<ResourceLocation, CompassItemPropertyFunction> of(Item item) {
        return PROPERTIES.getOrDefault(item, Map.of());
    }
}
