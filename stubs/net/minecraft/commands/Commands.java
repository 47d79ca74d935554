// Stand-in for Minecraft 1.20.1, no part of the mod: builds command nodes.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

public final class Commands {
    private Commands() {
    }

    public static ArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    public static ArgumentBuilder<CommandSourceStack> m_82129_(String name, IntegerArgumentType type) {
        return new ArgumentBuilder<>(name, type);
    }
}
