// Stand-in for Minecraft 1.20.1, no part of the mod: who runs a command, with what permission, and where its feedback goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return this.permissionLevel >= level;
    }

    public MinecraftServer m_81377_() {
        return this.server;
    }

    /**
     * The broadcast flag is ignored in this stub and the text only goes to the server output; in
     * Minecraft a true flag also sends the message to other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        this.server.output.accept(message.get().getString());
    }

    public void m_81352_(Component message) {
        this.server.output.accept(message.getString());
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (this.player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return this.player;
    }
}
