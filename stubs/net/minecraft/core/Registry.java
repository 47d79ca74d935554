// Stand-in for Minecraft 1.20.1, no part of the mod: a registry of values by id.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    /**
     * Minecraft's registries are frozen once loaded and refuse new entries, but this stub takes
     * entries at any time and lets a repeated id overwrite the old value.
     */
    public void register(ResourceLocation id, T value) {
        this.values.put(id, value);
        this.ids.put(value, id);
    }

    public ResourceLocation m_7981_(T value) {
        return this.ids.get(value);
    }

    public Set<ResourceLocation> m_6566_() {
        return Collections.unmodifiableSet(this.values.keySet());
    }
}
