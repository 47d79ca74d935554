// Stand-in for Forge 47, no part of the mod: network events.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {
    private NetworkEvent() {
    }

    // A received message's context: the sending player on the server side, none on the client.
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public void enqueueWork(Runnable work) {
            if (this.sender != null) {
                this.sender.f_8924_.execute(work);
            } else {
                Minecraft.m_91087_().execute(work);
            }
        }

        /**
         * Ignored here; Forge records whether the packet was handled.
         */
        public void setPacketHandled(boolean handled) {
        }

        public ServerPlayer getSender() {
            return this.sender;
        }
    }
}
