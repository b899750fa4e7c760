/*
 * Hooks four points of AttributeMap and routes them through OwnerContext and SupplierRetention:
 * two HEAD injections into m_22159_, one into m_22146_, and a cancellable one into m_22157_. Only
 * the m_22157_ hook acts on the result of ensureOwner; the other hooks ignore whether an owner was
 * found and always let the original method run.
 */
package com.brarira.dapexofixes.mixin;

import com.brarira.dapexofixes.OwnerContext;
import com.brarira.dapexofixes.SupplierRetention;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives an AttributeMap an owner before it is copied from another map, before instance lookups and
 * before attribute-modified handling; the latter is cancelled when no owner can be found. Copies also
 * keep attributes the destination's supplier lacks.
 */
@Mixin(value = AttributeMap.class, priority = 2000, remap = false)
public abstract class AttributeMapOwnerMixin {

    @Inject(method = "m_22159_(Lnet/minecraft/world/entity/ai/attributes/AttributeMap;)V",
            at = @At("HEAD"), remap = false)
    private void dapexofixes$copyOwnerBeforeSetFrom(AttributeMap source, CallbackInfo ci) {
        // The result is ignored, so m_22159_ still runs when neither map yields an owner.
        OwnerContext.copyOwner((AttributeMap) (Object) this, source);
    }

    @Inject(method = "m_22159_(Lnet/minecraft/world/entity/ai/attributes/AttributeMap;)V",
            at = @At("HEAD"), remap = false)
    private void dapexofixes$retainSupplierAttributes(AttributeMap source, CallbackInfo ci) {
        // Runs before the body of m_22159_, so the destination's supplier already holds the
        // source's extra attributes when the body runs.
        SupplierRetention.retainMissingAttributes((AttributeMap) (Object) this, source);
    }

    @Inject(method = "m_22146_(Lnet/minecraft/world/entity/ai/attributes/Attribute;)Lnet/minecraft/world/entity/ai/attributes/AttributeInstance;",
            at = @At("HEAD"), remap = false)
    private void dapexofixes$ensureOwnerBeforeGetInstance(
            Attribute attribute,
            CallbackInfoReturnable<AttributeInstance> cir
    ) {
        // The returned instance is not changed; the hook only tries to attach an owner before the
        // lookup.
        OwnerContext.ensureOwner((AttributeMap) (Object) this);
    }

    @Inject(method = "m_22157_(Lnet/minecraft/world/entity/ai/attributes/AttributeInstance;)V",
            at = @At("HEAD"), cancellable = true, remap = false)
    private void dapexofixes$ensureOwnerBeforeAttributeModified(AttributeInstance instance, CallbackInfo ci) {
        // ensureOwner returns false only for an owned map that has no owner, where neither the
        // data-attributes getter nor setOwner supplied one; in that case the whole call is
        // skipped.
        if (!OwnerContext.ensureOwner((AttributeMap) (Object) this)) {
            ci.cancel();
        }
    }
}
