/*
 * Runs at most one chunk-generation job around the calling player's chunk and spreads the work
 * across repeated tick calls. start creates the job and records the player's level and chunk. Each
 * call to tick requests up to chunksPerTick more chunks and clears the job once every chunk has
 * been requested. status and cancel read or clear the same static activeJob. Because all state
 * lives in that field, null means idle and a second job cannot start until the first finishes or
 * is cancelled.
 */
package org.hp.feature_compass.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkStatus;

import org.slf4j.Logger;

public final class FeatureCompassTestGenerator {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static TestJob activeJob;

    private FeatureCompassTestGenerator() {
    }

    /**
     * The centre and level are taken from the player once, so moving afterwards does not shift the
     * square. The return value is the job size, for example 25 chunks for a radius of 2.
     */
    public static int start(CommandSourceStack source, int radiusChunks, int chunksPerTick) throws CommandSyntaxException {
        // A running job is never replaced. The caller gets an error message and a result of 0.
        if (activeJob != null) {
            source.m_81352_(Component.m_237115_("command.feature_compass.test.already_running"));
            return 0;
        }

        ServerPlayer player = source.m_81375_();
        ChunkPos center = player.m_146902_();
        activeJob = new TestJob(player.m_284548_(), center.f_45578_, center.f_45579_, radiusChunks, chunksPerTick);
        source.m_288197_(
                () -> Component.m_237110_(
                        "command.feature_compass.test.started",
                        activeJob.totalChunks, chunksPerTick),
                true);
        LOGGER.info(
                "Feature Compass test generation started: dimension={}, center={}, {}, radius={}, rate={}, total={}",
                player.m_9236_().m_46472_().m_135782_(),
                center.f_45578_,
                center.f_45579_,
                radiusChunks,
                chunksPerTick,
                activeJob.totalChunks);

        return activeJob.totalChunks;
    }

    /**
     * Returns how many chunks have been requested so far, or 0 when idle.
     */
    public static int status(CommandSourceStack source) {
        if (activeJob == null) {
            source.m_288197_(() -> Component.m_237115_("command.feature_compass.test.idle"), false);
            return 0;
        }

        source.m_288197_(
                () -> Component.m_237110_(
                        "command.feature_compass.test.status",
                        activeJob.completedChunks, activeJob.totalChunks, activeJob.chunksPerTick),
                false);
        return activeJob.completedChunks;
    }

    public static int cancel(CommandSourceStack source) {
        if (activeJob == null) {
            source.m_288197_(() -> Component.m_237115_("command.feature_compass.test.idle"), false);
            return 0;
        }

        // The counts are copied before the job is cleared, because the message supplier below runs
        // after activeJob is already null.
        int completed = activeJob.completedChunks;
        int total = activeJob.totalChunks;
        activeJob = null;
        source.m_288197_(
                () -> Component.m_237110_("command.feature_compass.test.cancelled", completed, total),
                true);
        LOGGER.info("Feature Compass test generation cancelled: completed={}, total={}", completed, total);
        return completed;
    }

    /**
     * Does nothing when idle. Otherwise it advances the job and ends it in the same call that
     * requests its last chunk.
     */
    public static void tick() {
        if (activeJob == null) {
            return;
        }

        // Walk the square around the centre chunk row by row, a few chunks per tick.
        for (int index = 0; index < activeJob.chunksPerTick && activeJob.completedChunks < activeJob.totalChunks; index++) {
            int sideLength = activeJob.radiusChunks * 2 + 1;
            // Maps the running index onto the square in row-major order, with x changing fastest.
            // With a radius of 1 the side is 3: index 0 gives (-1,-1), index 4 gives (0,0) and
            // index 8 gives (1,1).
            int relativeX = activeJob.completedChunks % sideLength - activeJob.radiusChunks;
            int relativeZ = activeJob.completedChunks / sideLength - activeJob.radiusChunks;
            // Each chunk is requested in turn within this call, so chunksPerTick limits how many
            // requests one tick makes.
            activeJob.level.m_7726_().m_7587_(
                    activeJob.centerChunkX + relativeX,
                    activeJob.centerChunkZ + relativeZ,
                    ChunkStatus.f_62326_,
                    true);
            activeJob.completedChunks++;

            // Logs progress every 256 chunks and also on the final chunk, so short jobs still log
            // once.
            if (activeJob.completedChunks % 256 == 0 || activeJob.completedChunks == activeJob.totalChunks) {
                LOGGER.info("Feature Compass test generation progress: {}/{} chunks",
                        activeJob.completedChunks,
                        activeJob.totalChunks);
            }
        }

        // Checked after the loop so that a job finishing partway through this call is cleared now
        // rather than on the next call.
        if (activeJob.completedChunks == activeJob.totalChunks) {
            LOGGER.info("Feature Compass test generation completed: {} chunks", activeJob.totalChunks);
            activeJob = null;
        }
    }

    /**
     * completedChunks is the only mutable field. It is both the progress count and the index of
     * the next chunk in the square.
     */
    private static class TestJob {
        private final ServerLevel level;
        private final int centerChunkX;
        private final int centerChunkZ;
        private final int radiusChunks;
        private final int chunksPerTick;
        private final int totalChunks;
        private int completedChunks;

        private TestJob(ServerLevel level, int centerChunkX, int centerChunkZ, int radiusChunks, int chunksPerTick) {
            this.level = level;
            this.centerChunkX = centerChunkX;
            this.centerChunkZ = centerChunkZ;
            this.radiusChunks = radiusChunks;
            this.chunksPerTick = chunksPerTick;
            int sideLength = radiusChunks * 2 + 1;
            // For a radius of 0 this is a single chunk. At the limit of 128 it is 66049, which
            // fits easily in an int.
            this.totalChunks = sideLength * sideLength;
        }
    }
}
