/*
 * Client-wide namespace filter held in static fields, so a choice lasts after the selector is
 * closed and reopened. When filtering is off, every namespace passes; when it is on, only the
 * namespaces in the set pass.
 */
package org.hp.feature_compass.client;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class NamespaceFilterState {

    private static final Set<String> selectedNamespaces = new LinkedHashSet<>();
    private static boolean filtering;

    private NamespaceFilterState() { }

    public static boolean allows(String namespace) {
        return !filtering || selectedNamespaces.contains(namespace);
    }

    public static boolean isSelected(String namespace) {
        return !filtering || selectedNamespaces.contains(namespace);
    }

    /**
     * Example with namespaces a, b and c: the first click on b adds all three, then removes b,
     * leaving a and c. A second click on b adds it back.
     */
    public static void toggle(String namespace, Collection<String> allNamespaces) {
        // The first toggle starts filtering with every namespace selected
        if (!filtering) {
            filtering = true;
            selectedNamespaces.clear();
            selectedNamespaces.addAll(allNamespaces);
        }
        if (!selectedNamespaces.remove(namespace)) {
            selectedNamespaces.add(namespace);
        }
    }

    /**
     * Turns filtering on with an empty set, so nothing passes until toggle adds namespaces.
     */
    public static void deselectAll() {
        filtering = true;
        selectedNamespaces.clear();
    }

    public static void clearFilter() {
        filtering = false;
        selectedNamespaces.clear();
    }
}
