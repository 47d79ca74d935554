// Stand-in for Minecraft 1.20.1, no part of the mod: the hands.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
