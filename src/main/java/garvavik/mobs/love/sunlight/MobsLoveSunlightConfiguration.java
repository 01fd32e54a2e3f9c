/*
 * Holds the mod's user-editable settings, stored as pretty-printed JSON in the Fabric config
 * directory and read or written with Gson. load either parses the file or writes a fresh default
 * one, then runs fixNulls, validate and init in that order. fixNulls makes the lists safe to
 * iterate, validate only logs problems and clamps the light limit, and init turns the string lists
 * into transient sets of parsed ids. The query methods look only at those sets, so they work only
 * on an instance that has been through load.
 */
package garvavik.mobs.love.sunlight;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

@SuppressWarnings({"FieldCanBeLocal", "FieldMayBeFinal", "unused"})
public class MobsLoveSunlightConfiguration
{
    // Gson builds instances through the no-arg constructor, so a key absent from the file keeps
    // this default. A list that ends up null is replaced by an empty one in fixNulls.
    private List<String> noDaylightBurningEntityTypes =
        new ArrayList<>(List.of(
            "minecraft:zombie",
            "minecraft:zombie_villager",
            "minecraft:skeleton",
            "minecraft:stray",
            "minecraft:bogged",
            "minecraft:wither_skeleton"));
    // Empty by default, so no type gets the forced daytime spawning treatment unless the user
    // lists it.
    private List<String> daytimeSpawningEntityTypes = new ArrayList<>(List.of());
    // Matched after parsing against both the world key (isEnabledFor) and the dimension type
    // argument (shouldAffectDimension).
    private List<String> affectedDimensions = new ArrayList<>(List.of("minecraft:overworld"));
    // Public because DimensionTypeMixin reads it directly. validate clamps it into 0..15.
    public int monsterSpawnBlockLightLimit = 0;

    // Transient, so Gson neither writes nor reads these sets. They stay null until init builds
    // them from the string lists.
    private transient Set<class_2960> noDaylightBurningEntityTypesSet;
    private transient Set<class_2960> daytimeSpawningEntityTypesSet;
    private transient Set<class_2960> affectedDimensionsSet;

    /**
     * Vanilla entities that can spawn in the Monster SpawnGroup and are treated as not burning in daylight.
     */
    private transient List<String> mobsThatDontBurnInVanilla = new ArrayList<>(List.of(
        "minecraft:blaze",
        "minecraft:breeze",
        "minecraft:cave_spider",
        "minecraft:creeper",
        "minecraft:drowned",
        "minecraft:enderman",
        "minecraft:endermite",
        "minecraft:evoker",
        "minecraft:ghast",
        "minecraft:guardian",
        "minecraft:hoglin",
        "minecraft:husk",
        "minecraft:magma_cube",
        "minecraft:phantom",
        "minecraft:piglin",
        "minecraft:piglin_brute",
        "minecraft:pillager",
        "minecraft:ravager",
        "minecraft:shulker",
        "minecraft:silverfish",
        "minecraft:slime",
        "minecraft:spider",
        "minecraft:vex",
        "minecraft:vindicator",
        "minecraft:witch",
        "minecraft:zoglin",
        "minecraft:zombified_piglin"));

    private static final String CONFIG_FILE = "mobs-love-sunlight.json";
    // Pretty printing keeps the generated default file readable for hand editing.
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Private, so outside code can only get an instance through load.
    private MobsLoveSunlightConfiguration()
    {
    }

    // Looks up the registry id of the given type through class_7923.field_41177.method_10221 and
    // checks it against the parsed set. Config strings that failed to parse were dropped in init
    // and can never match.
    public boolean shouldSpawnDuringDay(class_1299<?> entityType) {
        return daytimeSpawningEntityTypesSet.contains(class_7923.field_41177.method_10221(entityType));
    }

    public boolean shouldNotBurnInTheSun(class_1299<?> entityType) {
        return noDaylightBurningEntityTypesSet.contains(class_7923.field_41177.method_10221(entityType));
    }

    // Takes the id directly because DimensionTypeMixin runs while a dimension type is being
    // constructed and has no world to ask.
    public boolean shouldAffectDimension(class_2960 worldIdentifier) {
        return affectedDimensionsSet.contains(worldIdentifier);
    }

    public boolean isEnabledFor(class_1937 world) {
        // The world's id is taken from method_27983().method_29177() and checked against the same
        // set that shouldAffectDimension uses.
        return affectedDimensionsSet.contains(world.method_27983().method_29177());
    }

    /**
     * Load the config file. If it doesn't exist yet, the default values will be used and the file will be created for
     * the user to edit
     */
    public static MobsLoveSunlightConfiguration load()
    {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE);
        MobsLoveSunlightConfiguration config;

        try
        {
            if (Files.exists(path))
            {
                try (Reader reader = Files.newBufferedReader(path))
                {
                    config = GSON.fromJson(reader, MobsLoveSunlightConfiguration.class);
                }
            }
            else
            {
                config = new MobsLoveSunlightConfiguration();

                // Writing the defaults can fail, for example in an unwritable directory. The catch
                // below then still hands back a default instance.
                try (Writer writer = Files.newBufferedWriter(path))
                {
                    GSON.toJson(config, writer);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure lands here, including malformed JSON. The bad file is left untouched and
            // the defaults apply for this session.
            MobsLoveSunlight.LOGGER.warn("Config: Failed to load config, using defaults.", e);
            config = new MobsLoveSunlightConfiguration();
        }

        // An empty config file makes Gson return null
        if (config == null)
            config = new MobsLoveSunlightConfiguration();

        // fixNulls must run first because validate and init iterate the lists. validate must run
        // before the sets are built so that warnings name the raw entries.
        config.fixNulls();
        config.validate();
        config.init();
        return config;
    }

    /**
     * Instantiate the identifier sets from the list of strings provided by the config.
     */
    private void init()
    {
        // Entries that class_2960.method_12829 cannot parse come back null and are filtered out,
        // and duplicate entries collapse into one set element.
        noDaylightBurningEntityTypesSet = noDaylightBurningEntityTypes.stream()
            .map(class_2960::method_12829)
            .filter(Objects::nonNull)
            .collect(Collectors.toSet());

        daytimeSpawningEntityTypesSet = daytimeSpawningEntityTypes.stream()
            .map(class_2960::method_12829)
            .filter(Objects::nonNull)
            .collect(Collectors.toSet());

        affectedDimensionsSet = affectedDimensions.stream()
            .map(class_2960::method_12829)
            .filter(Objects::nonNull)
            .collect(Collectors.toSet());
    }

    private void fixNulls()
    {
        if (noDaylightBurningEntityTypes == null)
            noDaylightBurningEntityTypes = new ArrayList<>();
        if (daytimeSpawningEntityTypes == null)
            daytimeSpawningEntityTypes = new ArrayList<>();
        if (affectedDimensions == null)
            affectedDimensions = new ArrayList<>();
    }

    private void validate()
    {
        // An empty list is legal and is only reported, since each empty list simply turns that
        // feature off.
        if (noDaylightBurningEntityTypes.isEmpty()) {
            MobsLoveSunlight.LOGGER.info("Config: noDaylightBurningEntityTypes is empty. Entities that normally burn in the sun will continue to do so.");
        }
        if (daytimeSpawningEntityTypes.isEmpty()) {
            MobsLoveSunlight.LOGGER.info("Config: daytimeSpawningEntityTypes is empty. Entities that normally don't spawn during the day will continue to do so.");
        }
        if (affectedDimensions.isEmpty()) {
            MobsLoveSunlight.LOGGER.info("Config: affectedDimensions is empty. The mod will not affect any dimensions.");
        }

        // Only the daytime-spawning list is checked against the monster spawn group, because the
        // burning list applies to any type.
        validateMobIdentifierList("noDaylightBurningEntityTypes", noDaylightBurningEntityTypes, false);
        validateMobIdentifierList("daytimeSpawningEntityTypes", daytimeSpawningEntityTypes, true);
        validateDimensionIdentifierList("affectedDimensions", affectedDimensions);

        monsterSpawnBlockLightLimit = clampInt("monsterSpawnBlockLightLimit", monsterSpawnBlockLightLimit, 0, 15);

        // This check and the two loops below compare raw strings, so an entry is only recognised
        // when it matches the exact spelling used here.
        if (noDaylightBurningEntityTypes.contains("minecraft:phantom")) {
            MobsLoveSunlight.LOGGER.warn("Config: minecraft:phantom was added to NoDaylightBurningEntityTypes. Phantoms have special spawn and despawn behavior that may cause them to linger and pile up if they don't burn in the sun.");
        }

        for (String entity : noDaylightBurningEntityTypes) {
            if (!daytimeSpawningEntityTypes.contains(entity))
                MobsLoveSunlight.LOGGER.info("Config: {} is configured to not burn in daylight, but is not configured to spawn during the day.", entity);
        }

        for (String entity : daytimeSpawningEntityTypes) {
            // mobsThatDontBurnInVanilla is used only here, to silence the note for types that do
            // not burn anyway. For example, a listed "minecraft:creeper" logs nothing, while
            // "minecraft:zombie" removed from the burning list would log the note.
            if (!noDaylightBurningEntityTypes.contains(entity) && !mobsThatDontBurnInVanilla.contains(entity))
                MobsLoveSunlight.LOGGER.info("Config: {} is configured to spawn during the day but may still burn in sunlight.", entity);
        }
    }

    // Reports problems per entry without changing the list. Unparsable entries are later dropped
    // by init, while unregistered ones stay in the set and simply never match.
    private void validateMobIdentifierList(String fieldName, List<String> list, boolean validateThatMobIsHostile)
    {
        if (list == null) return;

        for (String entry : list)
        {
            if (!identifierIsValid(fieldName, entry)) continue;

            class_2960 id = class_2960.method_12829(entry);
            if (!class_7923.field_41177.method_10250(id))
            {
                MobsLoveSunlight.LOGGER.warn("Config: '{}' does not correspond to a registered entity type.", entry);
            }
            else if (validateThatMobIsHostile) {
                class_1299<?> type = class_7923.field_41177.method_10223(id);
                // method_5891 is compared with class_1311.field_6302, which the warning text
                // refers to as the MONSTER group.
                if (type.method_5891() != class_1311.field_6302) {
                    MobsLoveSunlight.LOGGER.warn("Config: '{}' is not in SpawnGroup.MONSTER. Daytime spawning settings may have no effect.", id);
                }
            }
        }
    }

    // Dimension entries are checked only for syntax, not against the dimensions that actually
    // exist.
    private void validateDimensionIdentifierList(String fieldName, List<String> list)
    {
        if (list == null) return;

        for (String entry : list)
        {
            identifierIsValid(fieldName, entry);
        }
    }

    // Returns false, after logging a warning, for a null or blank entry or for one that
    // class_2960.method_12829 returns null for. Callers skip any entry that returns false.
    private boolean identifierIsValid(String fieldName, String entry) {
        if (entry == null || entry.isBlank())
        {
            MobsLoveSunlight.LOGGER.warn("Config: {} contains a null or blank entry, it will be ignored.", fieldName);
            return false;
        }

        class_2960 id = class_2960.method_12829(entry);
        if (id == null)
        {
            MobsLoveSunlight.LOGGER.warn("Config: {} contains '{}' which doesn't look like a valid identifier (expected 'namespace:path').", fieldName, entry);
            return false;
        }
        return true;
    }

    private int clampInt(String fieldName, int value, int min, int max)
    {
        if (value < min || value > max)
        {
            MobsLoveSunlight.LOGGER.warn("Config: {} value {} is out of range [{}, {}], clamping to nearest valid value.", fieldName, value, min, max);
            // Clamping takes the nearest bound. For example, 20 with [0, 15] becomes max(20, 0) =
            // 20, then min(20, 15) = 15, and -3 becomes 0.
            return Math.min(Math.max(value, min), max);
        }
        return value;
    }
}
