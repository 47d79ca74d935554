// Stand-in for Minecraft 1.20.1, no part of the mod: the current language's translations, read from assets/<namespace>/lang/<language>.json.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Map<String, String> translations = Map.of();

    private Language() {
    }

    @SuppressWarnings("unchecked")
    public static void load(String language, Collection<String> namespaces) throws IOException {
        Map<String, String> loaded = new HashMap<>();
        for (String namespace : namespaces) {
            // Only classpath files are read, with no resource packs, unlike Minecraft's client
            // language. A namespace without a file is skipped, and a later namespace overwrites
            // keys of an earlier one.
            InputStream stream = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/" + language + ".json");
            if (stream != null) {
                try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                    loaded.putAll(new Gson().fromJson(reader, Map.class));
                }
            }
        }
        translations = loaded;
    }

    public static boolean has(String key) {
        return translations.containsKey(key);
    }

    public static String get(String key) {
        return translations.getOrDefault(key, key);
    }
}
