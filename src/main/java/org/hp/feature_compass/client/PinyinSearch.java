/*
 * Matches a search query against a feature id and its display name. For names written in Han
 * characters there is a fallback: the name is transliterated to Latin without tone marks and
 * compared both as one run of letters and digits and as the first letter of each word.
 */
package org.hp.feature_compass.client;

import com.ibm.icu.text.Transliterator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class PinyinSearch {

    /**
     * Converts Han to Latin, then decomposes, drops nonspacing marks such as tone accents, and
     * recomposes.
     */
    private static final Transliterator TRANSLITERATOR = Transliterator.getInstance(
        "Han-Latin; NFD; [:Nonspacing Mark:] Remove; NFC"
    );
    /**
     * Cache of search terms per display name, filled on first use and never cleared.
     */
    private static final Map<String, SearchTerms> TERMS = new HashMap<>();

    private PinyinSearch() { }

    public static boolean matches(ResourceLocation featureId, String name, String query) {
        String normalizedQuery = normalize(query);
        // A blank query matches everything. The check uses the raw query, so a query of only
        // spaces also counts as blank.
        if (query.isBlank()) {
            return true;
        }
        // A plain case-insensitive substring check on the full id string and on the name runs
        // first.
        if (featureId.toString().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))
            || name.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
            return true;
        }

        // Fall back to full pinyin and pinyin initials of the display name
        SearchTerms terms = TERMS.computeIfAbsent(name, ignored -> createTerms(name));
        // Example: the name Ancient City gives compact ancientcity and initials ac. The query
        // ancient-city normalizes to ancientcity and matches, and so does ac. A query of only
        // symbols normalizes to empty and fails here.
        return !normalizedQuery.isEmpty() && (terms.compact().contains(normalizedQuery) || terms.initials().contains(normalizedQuery));
    }

    private static SearchTerms createTerms(String name) {
        String transliterated = TRANSLITERATOR.transliterate(name).toLowerCase(Locale.ROOT);
        String compact = normalize(transliterated);
        StringBuilder initials = new StringBuilder();
        // Splits on runs of other characters; empty pieces, such as the one a leading separator
        // produces, are skipped.
        for (String part : transliterated.split("[^a-z0-9]+")) {
            if (!part.isEmpty()) {
                initials.append(part.charAt(0));
            }
        }
        return new SearchTerms(compact, initials.toString());
    }

    private static String normalize(String value) {
        return value.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    private record SearchTerms(String compact, String initials) { }
}
