/*
 * Hooks the end of the class_2874 constructor and, when that dimension type's effectsLocation
 * argument is listed in affectedDimensions, swaps its monster settings. The replacement keeps the
 * first two components of the incoming settings, puts a constant level of 15 in the third and uses
 * the configured block light limit for the fourth. Because this runs during construction, CONFIG
 * must already be loaded.
 */
package garvavik.mobs.love.sunlight.mixin;

import garvavik.mobs.love.sunlight.MobsLoveSunlight;

import java.util.OptionalLong;

import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_6016;
import net.minecraft.class_6862;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2874.class)
public abstract class DimensionTypeMixin
{
    @Mutable @Final @Shadow
    private class_2874.class_7512 comp_847;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void modifySpawnConditions(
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
        class_2874.class_7512 monsterSettings,
        CallbackInfo ci
    )
    {
        // The argument matched against affectedDimensions is effectsLocation, not a world key.
        if (MobsLoveSunlight.CONFIG.shouldAffectDimension(effectsLocation))
        {
            // Running at TAIL means this overwrites whatever the constructor stored. The incoming
            // monsterSettings object is only read, never changed.
            this.comp_847 =
                new class_2874.class_7512(
                    monsterSettings.comp_848(),
                    monsterSettings.comp_849(),
                    class_6016.method_34998(15), // Set monster spawn light level to 15 everywhere (max light)
                    MobsLoveSunlight.CONFIG.monsterSpawnBlockLightLimit);
        }
    }
}
