// Stand-in for Minecraft 1.20.1, no part of the mod: a map of named tags, written to and read from binary streams.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public boolean m_128441_(String key) {
        return this.tags.containsKey(key);
    }

    public boolean m_128425_(String key, int typeId) {
        // Only an exact type match counts in this stub; Minecraft's check also treats type 99 as
        // matching any numeric tag.
        return this.tags.containsKey(key) && typeId(this.tags.get(key)) == typeId;
    }

    public long m_128454_(String key) {
        return this.tags.get(key) instanceof Long value ? value : 0L;
    }

    public int m_128451_(String key) {
        return this.tags.get(key) instanceof Integer value ? value : 0;
    }

    public String m_128461_(String key) {
        return this.tags.get(key) instanceof StringTag tag ? tag.value() : "";
    }

    public long[] m_128467_(String key) {
        return this.tags.get(key) instanceof long[] value ? value : new long[0];
    }

    public ListTag m_128437_(String key, int elementTypeId) {
        return this.tags.get(key) instanceof ListTag list && (list.isEmpty() || typeId(list.get(0)) == elementTypeId) ? list : new ListTag();
    }

    public void m_128359_(String key, String value) {
        this.tags.put(key, new StringTag(value));
    }

    public void m_128356_(String key, long value) {
        this.tags.put(key, value);
    }

    public void m_128405_(String key, int value) {
        this.tags.put(key, value);
    }

    public void m_128388_(String key, long[] value) {
        this.tags.put(key, value);
    }

    public void m_128365_(String key, Object tag) {
        this.tags.put(key, tag);
    }

    public void m_128473_(String key) {
        this.tags.remove(key);
    }

    // Type ids: 3 int, 4 long, 8 string, 9 list, 10 compound, 12 long array.
    private static int typeId(Object tag) {
        // Any value that is none of the five other kinds is given type 12 and written as a long
        // array.
        return tag instanceof Integer ? 3 : tag instanceof Long ? 4 : tag instanceof StringTag ? 8
                : tag instanceof ListTag ? 9 : tag instanceof CompoundTag ? 10 : 12;
    }

    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Object> entry : this.tags.entrySet()) {
            output.writeByte(typeId(entry.getValue()));
            output.writeUTF(entry.getKey());
            write(output, entry.getValue());
        }
        output.writeByte(0);
    }

    public static CompoundTag read(DataInput input) throws IOException {
        CompoundTag tag = new CompoundTag();
        // There is no limit on size or nesting depth, unlike Minecraft, which fails when a tag
        // nests too deep or reads too many bytes.
        for (int typeId = input.readByte(); typeId != 0; typeId = input.readByte()) {
            tag.tags.put(input.readUTF(), read(input, typeId));
        }
        return tag;
    }

    private static void write(DataOutput output, Object tag) throws IOException {
        if (tag instanceof Integer value) {
            output.writeInt(value);
        } else if (tag instanceof Long value) {
            output.writeLong(value);
        } else if (tag instanceof StringTag value) {
            output.writeUTF(value.value());
        } else if (tag instanceof ListTag list) {
            // The element type comes from the first element alone. Minecraft's ListTag refuses
            // elements of another type, but this stub's list accepts them.
            output.writeByte(list.isEmpty() ? 0 : typeId(list.get(0)));
            output.writeInt(list.size());
            for (Object element : list) {
                write(output, element);
            }
        } else if (tag instanceof CompoundTag compound) {
            compound.write(output);
        } else {
            long[] values = (long[]) tag;
            output.writeInt(values.length);
            for (long value : values) {
                output.writeLong(value);
            }
        }
    }

    private static Object read(DataInput input, int typeId) throws IOException {
        switch (typeId) {
            case 3:
                return input.readInt();
            case 4:
                return input.readLong();
            case 8:
                return new StringTag(input.readUTF());
            case 9:
                int elementTypeId = input.readByte();
                ListTag list = new ListTag();
                for (int index = input.readInt(); index > 0; index--) {
                    list.add(read(input, elementTypeId));
                }
                return list;
            case 10:
                return read(input);
            // Every unknown type id is read as a long array here, where Minecraft fails on a tag
            // id it does not know.
            default:
                long[] values = new long[input.readInt()];
                for (int index = 0; index < values.length; index++) {
                    values[index] = input.readLong();
                }
                return values;
        }
    }
}
