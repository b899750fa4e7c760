/*
 * Hooks the RETURN of LivingEntity's m_21204_, so every AttributeMap it hands back first passes
 * through OwnerContext.ensureOwner and gains an owner if it lacks one. The returned map is never
 * replaced, and the result of ensureOwner is ignored.
 */
package com.brarira.dapexofixes.mixin;

import com.brarira.dapexofixes.OwnerContext;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LivingEntity.class, priority = 2000, remap = false)
public abstract class LivingEntityAttributesOwnerMixin {
    @Inject(method = "m_21204_()Lnet/minecraft/world/entity/ai/attributes/AttributeMap;",
            at = @At("RETURN"), remap = false)
    private void dapexofixes$ensureAttributesLibOwner(CallbackInfoReturnable<AttributeMap> cir) {
        OwnerContext.ensureOwner(cir.getReturnValue());
    }
}
