// Stand-in for Minecraft's Identifier: `namespace:path`, or a bare path in namespace minecraft.
package net.minecraft;

public record class_2960(String namespace, String path)
{
    // Null unless namespace is [a-z0-9_.-] and path [a-z0-9_.-/].
    public static class_2960 method_12829(String id)
    {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new class_2960(namespace, path) : null;
    }

    @Override
    public String toString()
    {
        return namespace + ":" + path;
    }
}
