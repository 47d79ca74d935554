// Stand-in for Minecraft 1.20.1, no part of the mod: the result of using an item.
package net.minecraft.world;

public record InteractionResultHolder<T>(String result, T object) {
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean isClientSide) {
        return new InteractionResultHolder<>(isClientSide ? "SUCCESS" : "CONSUME", object);
    }
}
