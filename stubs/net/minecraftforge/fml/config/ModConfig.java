// Stand-in for Forge 47, no part of the mod: a mod's config: its type, spec and file name.
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public ForgeConfigSpec getSpec() {
        return this.spec;
    }

    public String getFileName() {
        return this.modId + "-" + this.type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public enum Type {
        COMMON
    }
}
