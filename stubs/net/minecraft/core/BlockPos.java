// Stand-in for Minecraft 1.20.1, no part of the mod: a block position, packed into a long as x 26 bits, z 26 bits, y 12 bits.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public long m_121878_() {
        return ((this.x & 0x3FFFFFFL) << 38) | ((this.z & 0x3FFFFFFL) << 12) | (this.y & 0xFFFL);
    }

    public int m_123341_() {
        return this.x;
    }

    public int m_123342_() {
        return this.y;
    }

    public int m_123343_() {
        return this.z;
    }
}
