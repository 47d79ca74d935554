// Stand-in for Minecraft 1.20.1, no part of the mod: a dimension of the integrated server, flat at its surface height.
package net.minecraft.server.level;

import java.io.File;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final int surfaceY;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int surfaceY, File directory, long seed) {
        super(dimension, false);
        this.server = server;
        this.surfaceY = surfaceY;
        this.dataStorage = new DimensionDataStorage(new File(directory, "data"));
        this.chunkSource = new ServerChunkCache(this, seed);
    }

    public DimensionDataStorage m_8895_() {
        return this.dataStorage;
    }

    public RegistryAccess m_9598_() {
        return this.server.m_206579_();
    }

    public ServerChunkCache m_7726_() {
        return this.chunkSource;
    }

    /**
     * The heightmap type and the column are ignored. Every column reports the surface height given
     * at construction, where Minecraft reads the chunk's heightmap.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return this.surfaceY;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }
}
