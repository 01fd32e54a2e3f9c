/*
 * Injects at the start of class_1588.method_6144 and cancels it with a return value of 0. It does
 * this only when the entity's type is in daytimeSpawningEntityTypes and its world's dimension is
 * listed in affectedDimensions. Every other case falls through to the original method unchanged.
 */
package garvavik.mobs.love.sunlight.mixin;

import garvavik.mobs.love.sunlight.MobsLoveSunlight;

import net.minecraft.class_1588;
import net.minecraft.class_2338;
import net.minecraft.class_4538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1588.class)
public abstract class HostileEntityMixin
{
    @Inject(method = "method_6144", at = @At("HEAD"), cancellable = true)
    private void alwaysDarkSpawn(class_2338 pos, class_4538 world, CallbackInfoReturnable<Float> cir)
    {
        // The mixin instance is the entity itself, so the cast through Object gives access to its
        // type and world.
        final var entity = (class_1588)(Object)this;
        if (MobsLoveSunlight.CONFIG.shouldSpawnDuringDay(entity.method_5864()) &&
            MobsLoveSunlight.CONFIG.isEnabledFor(entity.method_37908()))
        {
            cir.setReturnValue(0F);
        }
    }
}
