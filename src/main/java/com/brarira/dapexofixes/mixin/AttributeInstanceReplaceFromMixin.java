/*
 * A HEAD injection with priority 2000 cancels m_22102_ whenever its argument is null, so the
 * method body never runs with a null source. Non-null calls proceed unchanged.
 */
package com.brarira.dapexofixes.mixin;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels AttributeInstance#m_22102_ when it is called with a null source instance.
 */
@Mixin(value = AttributeInstance.class, priority = 2000, remap = false)
public abstract class AttributeInstanceReplaceFromMixin {

    @Inject(method = "m_22102_(Lnet/minecraft/world/entity/ai/attributes/AttributeInstance;)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void dapexofixes$skipReplaceFromNull(AttributeInstance source, CallbackInfo ci) {
        if (source == null) {
            ci.cancel();
        }
    }
}
