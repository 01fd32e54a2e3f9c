/*
 * Injects at the start of class_1308.method_5972 and forces it to return false for entity types
 * listed in noDaylightBurningEntityTypes, but only in dimensions listed in affectedDimensions.
 * Types that are not listed, or entities in other dimensions, keep the original result.
 */
package garvavik.mobs.love.sunlight.mixin;

import garvavik.mobs.love.sunlight.MobsLoveSunlight;

import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class MobEntityMixin
{
    @Inject(method = "method_5972", at = @At("HEAD"), cancellable = true)
    private void stopBurningInDaylight(CallbackInfoReturnable<Boolean> cir)
    {
        final var entity = (class_1308)(Object)this;
        if (MobsLoveSunlight.CONFIG.shouldNotBurnInTheSun(entity.method_5864()) &&
            MobsLoveSunlight.CONFIG.isEnabledFor(entity.method_37908()))
        {
            // Setting a return value on this cancellable HEAD injection skips the original method
            // body entirely.
            cir.setReturnValue(false);
        }
    }
}
