// Stand-in for Forge 47, no part of the mod: the physical sides.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
