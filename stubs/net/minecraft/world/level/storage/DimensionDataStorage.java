// Stand-in for Minecraft 1.20.1, no part of the mod: a level's saved data, one file each under its data folder.
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File directory;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(File directory) {
        this.directory = directory;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) this.cache.computeIfAbsent(name, ignored -> {
            File file = new File(this.directory, name + ".dat");
            if (!file.exists()) {
                return create.get();
            }
            // Reads a raw uncompressed tag and throws on a failed read; Minecraft reads gzip data
            // under a data key, logs a failed read and then creates new data.
            try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
                return load.apply(CompoundTag.read(input));
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        });
    }

    public void save() throws IOException {
        for (Map.Entry<String, SavedData> entry : this.cache.entrySet()) {
            if (entry.getValue().isDirty()) {
                this.directory.mkdirs();
                try (DataOutputStream output = new DataOutputStream(new FileOutputStream(new File(this.directory, entry.getKey() + ".dat")))) {
                    entry.getValue().m_7176_(new CompoundTag()).write(output);
                }
                entry.getValue().setClean();
            }
        }
    }
}
