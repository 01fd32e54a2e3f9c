// Stand-in for Minecraft's DimensionType, with its MonsterSettings (class_7512) as comp_847.
package net.minecraft;

import java.util.OptionalLong;

/**
 * Skips the game's checks of minY, height and logicalHeight.
 */
public record class_2874(
    OptionalLong fixedTime,
    boolean hasSkylight,
    boolean hasCeiling,
    boolean ultrawarm,
    boolean natural,
    double coordinateScale,
    boolean bedWorks,
    boolean respawnAnchorWorks,
    int minY,
    int height,
    int logicalHeight,
    class_6862 infiniburn,
    class_2960 effectsLocation,
    float ambientLight,
    class_7512 comp_847)
{
    public record class_7512(boolean comp_848, boolean comp_849, class_6017 lightTest, int blockLightLimit)
    {
    }
}
