/*
 * Fabric mod entry point. On initialization it loads the configuration into the shared static
 * CONFIG, which every mixin reads, and it exposes one prefixed logger for the whole mod.
 */
package garvavik.mobs.love.sunlight;

import net.fabricmc.api.ModInitializer;

import org.slf4j.LoggerFactory;

public class MobsLoveSunlight implements ModInitializer
{
    public static final String MOD_ID = "mobs-love-sunlight";

    public static final PrefixLogger LOGGER =
        new PrefixLogger(LoggerFactory.getLogger(MOD_ID), "[Mobs Love Sunlight] ");

    /**
     * A freaking global variable! Who would have thought!?
     */
    public static MobsLoveSunlightConfiguration CONFIG;

    @Override
    public void onInitialize()
    {
        // CONFIG is null until this assignment runs. The mixins dereference it without a null
        // check, so they rely on this having happened first.
        CONFIG = MobsLoveSunlightConfiguration.load();
        LOGGER.info("Mobs love sunlight initialized");
    }
}
