// Stand-in for Forge 47, no part of the mod: a registered value, filled once the registries are.
package net.minecraftforge.registries;

public class RegistryObject<T> {
    T value;

    /**
     * Gives null before registration; Forge throws.
     */
    public T get() {
        return this.value;
    }
}
