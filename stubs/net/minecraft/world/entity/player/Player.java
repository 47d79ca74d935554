// Stand-in for Minecraft 1.20.1, no part of the mod: a player: where it stands, where it looks and what it holds.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class Player {
    /**
     * The two hands hold stacks directly, with no inventory behind them. In Minecraft the main
     * hand is the selected inventory slot.
     */
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    protected Level level;
    protected double x;
    protected double y;
    protected double z;
    protected float yRot;
    protected float xRot;

    protected Player(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return this.level;
    }

    public double m_20185_() {
        return this.x;
    }

    public double m_20189_() {
        return this.z;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(this.m_20185_()), (int) Math.floor(this.y), (int) Math.floor(this.m_20189_()));
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(Math.floorDiv((int) Math.floor(this.m_20185_()), 16), Math.floorDiv((int) Math.floor(this.m_20189_()), 16));
    }

    public float m_146908_() {
        return this.yRot;
    }

    public float m_146909_() {
        return this.xRot;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return this.hands[hand.ordinal()];
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.hands[hand.ordinal()] = stack;
    }

    public ItemStack m_21205_() {
        return this.m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return this.m_21120_(InteractionHand.OFF_HAND);
    }
}
