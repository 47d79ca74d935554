// Stand-in for Forge 47, no part of the mod: tick events.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.server.ServerLifecycleEvent;

public final class TickEvent {
    private TickEvent() {
    }

    public enum Phase {
        START,
        END
    }

    /**
     * Extends ServerLifecycleEvent here; in Forge it extends TickEvent.
     */
    public static class ServerTickEvent extends ServerLifecycleEvent {
        public final Phase phase;

        public ServerTickEvent(Phase phase, MinecraftServer server) {
            super(server);
            this.phase = phase;
        }
    }
}
