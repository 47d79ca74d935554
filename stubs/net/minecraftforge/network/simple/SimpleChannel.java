// Stand-in for Forge 47, no part of the mod: a channel over the loopback connection: each message is encoded to bytes, decoded on the other side and handled there.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    /**
     * The direction is ignored here, unlike Forge, which uses it to reject messages from the wrong
     * side.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        this.messages.put(index, new Message<>(type, encoder, decoder, handler));
    }

    /**
     * Ignores the target and handles the message at once with a null sender, whereas Forge sends
     * it to the players the target selects.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        this.deliver(message, null);
    }

    public <M> void sendToServer(M message) {
        this.deliver(message, Minecraft.m_91087_().f_91074_.serverPlayer);
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object message, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        for (Map.Entry<Integer, Message<?>> entry : this.messages.entrySet()) {
            if (entry.getValue().type == message.getClass()) {
                buf.writeByte(entry.getKey());
                ((Message<Object>) entry.getValue()).encoder.accept(message, buf);
            }
        }
        Message<Object> received = (Message<Object>) this.messages.get((int) buf.readByte());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        received.handler.accept(received.decoder.apply(buf), () -> context);
    }

    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
