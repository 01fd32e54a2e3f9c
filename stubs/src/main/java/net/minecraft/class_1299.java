// Stand-in for Minecraft's EntityType: its id and its SpawnGroup.
package net.minecraft;

public record class_1299<T>(class_2960 id, class_1311 method_5891)
{
}
