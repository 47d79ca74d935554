/*
 * Builds a Brigadier command tree under the literal "featurecompass", usable only by sources that
 * pass m_6761_(2). The "export" branch hands the server to the feature exporter and reports the
 * outcome. The "test" branches start, query or cancel the single chunk-generation job held by the
 * test generator. The integer each branch returns becomes the command's result.
 */
package org.hp.feature_compass.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.io.IOException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class FeatureCompassCommands {
    private FeatureCompassCommands() {
    }

    /**
     * Radius is limited to 0..128 and rate to 1..16, so the largest job is 257 × 257 = 66049
     * chunks. Leaving out chunksPerTick runs the same start call with a rate of 1.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("featurecompass")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("export")
                        .executes(context -> exportFeatures(context.getSource())))
                .then(Commands.m_82127_("test")
                        .then(Commands.m_82127_("generate")
                                .then(Commands.m_82129_("radiusChunks", IntegerArgumentType.integer(0, 128))
                                        .executes(context -> FeatureCompassTestGenerator.start(
                                                context.getSource(),
                                                IntegerArgumentType.getInteger(context, "radiusChunks"),
                                                1))
                                        .then(Commands.m_82129_("chunksPerTick", IntegerArgumentType.integer(1, 16))
                                                .executes(context -> FeatureCompassTestGenerator.start(
                                                        context.getSource(),
                                                        IntegerArgumentType.getInteger(context, "radiusChunks"),
                                                        IntegerArgumentType.getInteger(context, "chunksPerTick"))))))
                        .then(Commands.m_82127_("status")
                                .executes(context -> FeatureCompassTestGenerator.status(context.getSource())))
                        .then(Commands.m_82127_("cancel")
                                .executes(context -> FeatureCompassTestGenerator.cancel(context.getSource())))));
    }

    /**
     * Returns the exported feature count as the command result. An IOException also returns 0, so
     * an empty registry and a failed export give the same number.
     */
    private static int exportFeatures(CommandSourceStack source) {
        try {
            FeatureCompassFeatureExporter.ExportResult result = FeatureCompassFeatureExporter.export(source.m_81377_());
            // The message names the feature count, the file count and the absolute directory, and
            // is built only when the supplier is called.
            source.m_288197_(
                    () -> Component.m_237110_(
                            "command.feature_compass.export.completed",
                            result.featureCount(), result.fileCount(), result.directory()),
                    true);
            return result.featureCount();
        } catch (IOException exception) {
            // Only IOException is caught here, and its message is passed into the translated
            // failure text.
            source.m_81352_(Component.m_237110_("command.feature_compass.export.failed",
                    exception.getMessage()));
            return 0;
        }
    }
}
