package garvavik.mobs.love.sunlight;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

// Runs in a JVM of its own, started as the game is: under the loader agent.
class MobsLoveSunlightTest
{
    @Test
    void loaderCallsTheEntrypointOfFabricModJson()
    {
        assertNotNull(MobsLoveSunlight.CONFIG);
        assertTrue(Files.exists(MobsLoveSunlightConfigurationTest.FILE));
    }
}
