// Stand-in for Forge 47, no part of the mod: fired on the mod bus when the registries are filled.
package net.minecraftforge.registries;

/**
 * Carries no registry key, unlike Forge's event.
 */
public class RegisterEvent {
}
