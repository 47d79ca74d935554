/*
 * Reads every id from the placed-feature registry, groups the ids by namespace and writes one JSON
 * array per namespace to "<namespace>.json" under config/feature_compass in the directory that
 * m_6237_ returns. The TreeMap orders namespaces and each list is sorted before writing, so
 * repeated exports of the same registry give identical files. The result carries the id count, the
 * file count and the absolute output directory.
 */
package org.hp.feature_compass.command;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class FeatureCompassFeatureExporter {
    private FeatureCompassFeatureExporter() {
    }

    public static ExportResult export(MinecraftServer server) throws IOException {
        Registry<PlacedFeature> registry = server.m_206579_().m_175515_(Registries.f_256988_);
        Map<String, List<String>> featuresByNamespace = new TreeMap<>();
        for (ResourceLocation id : registry.m_6566_()) {
            // Each list holds full "namespace:path" strings, and its key is the namespace part.
            featuresByNamespace.computeIfAbsent(id.m_135827_(), ignored -> new ArrayList<>()).add(id.toString());
        }

        Path exportDirectory = server.m_6237_().toPath()
                .resolve("config")
                .resolve("feature_compass");
        // Creates the whole config/feature_compass chain if it is missing, so the first export
        // works on a fresh server.
        Files.createDirectories(exportDirectory);

        int featureCount = 0;
        for (Map.Entry<String, List<String>> entry : featuresByNamespace.entrySet()) {
            List<String> ids = entry.getValue();
            // All ids in one list share the same namespace prefix, so sorting the full string
            // orders them by path.
            ids.sort(String::compareTo);
            featureCount += ids.size();

            // A comma is written after every element except the last. For ids a:x and a:y the
            // output is "[\n  \"a:x\",\n  \"b\"..." in that shape: two indented quoted lines, the
            // first ending in a comma, then "]".
            StringBuilder json = new StringBuilder("[\n");
            for (int index = 0; index < ids.size(); index++) {
                json.append("  \"").append(ids.get(index)).append("\"");
                if (index + 1 < ids.size()) {
                    json.append(',');
                }
                json.append('\n');
            }
            json.append("]\n");

            Path output = exportDirectory.resolve(entry.getKey() + ".json");
            // TRUNCATE_EXISTING replaces an earlier export of the same namespace. Files for
            // namespaces that are no longer present are left untouched.
            Files.writeString(
                    output,
                    json,
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING,
                    StandardOpenOption.WRITE);
        }

        // fileCount equals the number of namespaces because each namespace writes exactly one
        // file.
        return new ExportResult(featureCount, featuresByNamespace.size(), exportDirectory.toAbsolutePath());
    }

    public record ExportResult(int featureCount, int fileCount, Path directory) {
    }
}
