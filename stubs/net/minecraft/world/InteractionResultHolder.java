// Stand-in for Minecraft 1.20.1, no part of the mod: the stack that using an item leaves; the host does not act on the result kind.
package net.minecraft.world;

public record InteractionResultHolder<T>(T object) {
    /**
     * isClientSide is ignored; Minecraft gives SUCCESS on the client, CONSUME on the server.
     */
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean isClientSide) {
        return new InteractionResultHolder<>(object);
    }
}
