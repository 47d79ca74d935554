// Stand-in for Minecraft 1.20.1, no part of the mod: a packet's bytes, kept in a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf buf = Unpooled.buffer();

    public void writeByte(int value) {
        this.buf.writeByte(value);
    }

    public byte readByte() {
        return this.buf.readByte();
    }

    public void writeBoolean(boolean value) {
        this.buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return this.buf.readBoolean();
    }

    public <T> void m_236828_(Collection<T> collection, BiConsumer<FriendlyByteBuf, T> writer) {
        // The size is written as a fixed four-byte int, where Minecraft writes it as a VarInt, so
        // these bytes do not match real packets.
        this.buf.writeInt(collection.size());
        for (T element : collection) {
            writer.accept(this, element);
        }
    }

    public <T> List<T> m_236845_(Function<FriendlyByteBuf, T> reader) {
        List<T> list = new ArrayList<>();
        for (int size = this.buf.readInt(); size > 0; size--) {
            list.add(reader.apply(this));
        }
        return list;
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        this.buf.writeInt(bytes.length);
        this.buf.writeBytes(bytes);
        return this;
    }

    public ResourceLocation m_130281_() {
        // Text that is not a valid id gives null here, where Minecraft's reader throws on an
        // invalid id.
        return ResourceLocation.m_135820_(this.buf.readCharSequence(this.buf.readInt(), StandardCharsets.UTF_8).toString());
    }
}
