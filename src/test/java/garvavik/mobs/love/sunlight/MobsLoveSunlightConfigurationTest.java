/*
 * Drives MobsLoveSunlightConfiguration.load() through the real file in the config folder.
 * load(json) first writes the file or deletes it, so each test fixes its own input; MixinsTest
 * shares the file and imports load and type. A missing file gets defaults written in indented
 * JSON, and keys left out of a file keep their defaults. An explicit null list gives an empty
 * list, while an empty or unparseable file falls back to defaults and stays unchanged. The light
 * limit is clamped to 0..15, and bad or unknown ids never match.
 */
package garvavik.mobs.love.sunlight;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class MobsLoveSunlightConfigurationTest
{
    /**
     * With the stub FabricLoader this is config/ under the working folder, created if absent.
     */
    static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("mobs-love-sunlight.json");

    static class_1299<?> type(String id)
    {
        // Looks the id up in the stub registry, which holds a few vanilla types and gives null for
        // others.
        return class_7923.field_41177.method_10223(class_2960.method_12829(id));
    }

    /** Writes the config file, or deletes it for null, and loads it. */
    static MobsLoveSunlightConfiguration load(String json) throws Exception
    {
        // Deleting the file makes load() behave as on a first start.
        if (json == null)
            Files.deleteIfExists(FILE);
        else
            Files.writeString(FILE, json);
        return MobsLoveSunlightConfiguration.load();
    }

    @Test
    void firstStartWritesDefaultsAndLaterStartsReadEdits() throws Exception
    {
        MobsLoveSunlightConfiguration config = load(null);
        // The written defaults have exactly these four keys, no more.
        assertEquals(Set.of("noDaylightBurningEntityTypes", "daytimeSpawningEntityTypes", "affectedDimensions", "monsterSpawnBlockLightLimit"),
            JsonParser.parseString(Files.readString(FILE)).getAsJsonObject().keySet());
        // A newline followed by two spaces shows the JSON was written indented.
        assertTrue(Files.readString(FILE).contains("\n  "));
        assertTrue(config.shouldNotBurnInTheSun(type("minecraft:zombie")));
        assertFalse(config.shouldSpawnDuringDay(type("minecraft:zombie")));
        assertTrue(config.shouldAffectDimension(class_2960.method_12829("minecraft:overworld")));

        config = load("{\"affectedDimensions\": [\"minecraft:the_nether\"], \"monsterSpawnBlockLightLimit\": 7}");
        assertTrue(config.shouldAffectDimension(class_2960.method_12829("minecraft:the_nether")));
        assertFalse(config.shouldAffectDimension(class_2960.method_12829("minecraft:overworld")));
        assertEquals(7, config.monsterSpawnBlockLightLimit);
        assertTrue(config.shouldNotBurnInTheSun(type("minecraft:zombie")));
    }

    @Test
    void nullListEmptyFileAndBadFile() throws Exception
    {
        // An explicit null empties the list, unlike a missing key, which keeps the default.
        assertFalse(load("{\"noDaylightBurningEntityTypes\": null}").shouldNotBurnInTheSun(type("minecraft:zombie")));
        // An empty file and broken JSON both fall back to defaults, where zombie does not burn.
        assertTrue(load("").shouldNotBurnInTheSun(type("minecraft:zombie")));
        assertTrue(load("{not json").shouldNotBurnInTheSun(type("minecraft:zombie")));
        // The unparseable file is left exactly as written, not replaced by defaults.
        assertEquals("{not json", Files.readString(FILE));
    }

    @Test
    void blockLightLimitIsClamped() throws Exception
    {
        // 20 is clamped down to 15, and -3 up to 0.
        assertEquals(15, load("{\"monsterSpawnBlockLightLimit\": 20}").monsterSpawnBlockLightLimit);
        assertEquals(0, load("{\"monsterSpawnBlockLightLimit\": -3}").monsterSpawnBlockLightLimit);
    }

    @Test
    void badIdentifiersNeverMatchWhileValidOnesDo() throws Exception
    {
        // Zombie appears only as "Minecraft:Zombie" and beside a blank entry, creeper and pig are
        // valid, and "minecraft:nothing" parses but is not registered. For dimensions, two entries
        // are invalid and "the_end" has no namespace.
        MobsLoveSunlightConfiguration config = load(
            "{\"daytimeSpawningEntityTypes\": [\" \", \"Minecraft:Zombie\", \"minecraft:creeper\", \"minecraft:pig\", \"minecraft:nothing\"],"
                + " \"affectedDimensions\": [\"\", \"bad dimension\", \"the_end\"]}");
        // Zombie is not matched, so case counts when ids are compared.
        assertFalse(config.shouldSpawnDuringDay(type("minecraft:zombie")));
        assertTrue(config.shouldSpawnDuringDay(type("minecraft:creeper")));
        // Pig is in the creature group, not the monster group, yet it is accepted: the list is not
        // limited to monsters.
        assertTrue(config.shouldSpawnDuringDay(type("minecraft:pig")));
        // The bare "the_end" matches minecraft:the_end, since an id without a namespace is taken
        // in minecraft.
        assertTrue(config.shouldAffectDimension(class_2960.method_12829("minecraft:the_end")));
        assertFalse(config.shouldAffectDimension(class_2960.method_12829("minecraft:overworld")));
    }
}
