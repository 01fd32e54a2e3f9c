// Stand-in for Minecraft's HostileEntity.
package net.minecraft;

public class class_1588 extends class_1308
{
    public class_1588(class_1299<?> type, class_1937 world)
    {
        super(type, world);
    }

    // Pathfinding favour of a position: full light there.
    public float method_6144(class_2338 pos, class_4538 world)
    {
        return -0.5F;
    }
}
