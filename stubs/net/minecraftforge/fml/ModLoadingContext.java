// Stand-in for Forge 47, no part of the mod: the context of the mod being loaded.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    final List<ModConfig> configs = new ArrayList<>();
    String activeNamespace;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public String getActiveNamespace() {
        return this.activeNamespace;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        this.configs.add(new ModConfig(type, spec, this.activeNamespace));
    }
}
