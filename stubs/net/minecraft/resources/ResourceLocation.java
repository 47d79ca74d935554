// Stand-in for Minecraft 1.20.1, no part of the mod: a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation m_135820_(String text) {
        int colon = text.indexOf(':');
        // Minecraft reads ":path" as minecraft:path and accepts an empty path, but here an empty
        // namespace or an empty path gives null.
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = text.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new ResourceLocation(namespace, path) : null;
    }

    public String m_135827_() {
        return this.namespace;
    }

    public String m_135815_() {
        return this.path;
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
