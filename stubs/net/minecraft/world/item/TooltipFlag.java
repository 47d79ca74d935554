// Stand-in for Minecraft 1.20.1, no part of the mod: how much a tooltip shows.
package net.minecraft.world.item;

/**
 * Has no methods here; Minecraft's flag tells whether tooltips are advanced.
 */
public interface TooltipFlag {
}
