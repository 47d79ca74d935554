// Stand-in for Forge 47, no part of the mod: registers a mod's values when the registries are filled.
package net.minecraftforge.registries;

import com.mojang.logging.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

import org.slf4j.Logger;

public class DeferredRegister<T> {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Registry<T> registry;
    private final String modid;
    private final Map<String, Map.Entry<RegistryObject<? extends T>, Supplier<? extends T>>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(Registry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>();
        // A repeated name silently replaces the earlier entry here, whereas Forge throws on a
        // duplicate registration.
        this.entries.put(name, Map.entry(object, supplier));
        return object;
    }

    public void register(IEventBus bus) {
        bus.addListener(this::addEntries);
    }

    /**
     * Registers every entry on any register event, whereas Forge acts only on the event for this
     * register's own registry.
     */
    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        for (Map.Entry<String, Map.Entry<RegistryObject<? extends T>, Supplier<? extends T>>> entry : this.entries.entrySet()) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(this.modid, entry.getKey());
            T value = entry.getValue().getValue().get();
            this.registry.register(id, value);
            ((RegistryObject<T>) entry.getValue().getKey()).value = value;
            LOGGER.info("Registered {}", id);
        }
    }
}
