// Stand-in for Minecraft's MobEntity: a mob of a type in a world.
package net.minecraft;

public class class_1308
{
    private final class_1299<?> type;
    private final class_1937 world;

    public class_1308(class_1299<?> type, class_1937 world)
    {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864()
    {
        return type;
    }

    public class_1937 method_37908()
    {
        return world;
    }

    // Is affected by daylight: the mob stands in full daylight.
    public boolean method_5972()
    {
        return true;
    }
}
