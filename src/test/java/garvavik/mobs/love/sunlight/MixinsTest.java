/*
 * Checks what the mixins do to the stub mob and dimension classes, whose unmixed answers are
 * fixed: burning in daylight is true, and pathfinding favour is -0.5. Each test first sets
 * MobsLoveSunlight.CONFIG from JSON through load(), which rewrites the shared config file. It then
 * builds objects with mob() and dimension() and compares their answers with those fixed values.
 */
package garvavik.mobs.love.sunlight;

import static garvavik.mobs.love.sunlight.MobsLoveSunlightConfigurationTest.load;
import static garvavik.mobs.love.sunlight.MobsLoveSunlightConfigurationTest.type;
import static org.junit.jupiter.api.Assertions.*;

import java.util.OptionalLong;

import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6016;

import org.junit.jupiter.api.Test;

// The mixins as the loader agent applies them, with the config that load() reads from the file.
class MixinsTest
{
    static class_1588 mob(String type, String world)
    {
        // The type comes from the stub registry, so an id it lacks gives a null type. The world is
        // keyed only by the given dimension id.
        return new class_1588(type(type), new class_1937(new class_5321<>(class_2960.method_12829(world))));
    }

    static class_2874 dimension(String effects, class_2874.class_7512 monsterSettings)
    {
        // Only the effects id and the monster settings vary. The other arguments are fixed,
        // overworld-like values, and infiniburn is null.
        return new class_2874(OptionalLong.empty(), true, false, false, true, 1, true, false, -64, 384, 384,
            null, class_2960.method_12829(effects), 0, monsterSettings);
    }

    @Test
    void listedMobsDoNotBurnInEnabledWorlds() throws Exception
    {
        MobsLoveSunlight.CONFIG = load("{}");
        // "{}" keeps the defaults, which list zombie as not burning and include the overworld.
        assertFalse(mob("minecraft:zombie", "minecraft:overworld").method_5972());
        // Creeper is not listed, so it keeps the stub's true.
        assertTrue(mob("minecraft:creeper", "minecraft:overworld").method_5972());
        // The nether is not among the default dimensions, so zombie burns there as unmixed.
        assertTrue(mob("minecraft:zombie", "minecraft:the_nether").method_5972());
    }

    @Test
    void listedMonstersSpawnByDayInEnabledWorlds() throws Exception
    {
        MobsLoveSunlight.CONFIG = load("{\"daytimeSpawningEntityTypes\": [\"minecraft:zombie\"]}");
        // 0F replaces the stub's -0.5F only for a listed type in an enabled world.
        assertEquals(0F, mob("minecraft:zombie", "minecraft:overworld").method_6144(null, null));
        assertEquals(-0.5F, mob("minecraft:creeper", "minecraft:overworld").method_6144(null, null));
        assertEquals(-0.5F, mob("minecraft:zombie", "minecraft:the_nether").method_6144(null, null));
    }

    @Test
    void enabledDimensionTypesGetTheSpawnLightOfTheConfig() throws Exception
    {
        MobsLoveSunlight.CONFIG = load("{\"monsterSpawnBlockLightLimit\": 4}");
        // Vanilla values: the light test is a constant 7 and the block light limit is 0.
        class_2874.class_7512 vanilla = new class_2874.class_7512(false, true, class_6016.method_34998(7), 0);
        class_2874.class_7512 settings = dimension("minecraft:overworld", vanilla).comp_847();
        assertFalse(settings.comp_848());
        assertTrue(settings.comp_849());
        // In an enabled dimension the light test becomes a constant 15, and the limit comes from
        // the config, 4 here.
        assertEquals("15", settings.lightTest().toString());
        assertEquals(4, settings.blockLightLimit());
        // assertSame shows that a dimension that is not enabled gets back the very same settings
        // object.
        assertSame(vanilla, dimension("minecraft:the_nether", vanilla).comp_847());
    }
}
