/*
 * Exposes AttributeMap's f_22141_ field, which SupplierRetention uses to read each map's supplier
 * and to install a merged one.
 */
package com.brarira.dapexofixes.mixin;

import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = AttributeMap.class, remap = false)
public interface AttributeMapSupplierAccessor {
    @Accessor("f_22141_")
    AttributeSupplier dapexofixes$getSupplier();

    /**
     * Mutable lets this setter write the field even if it is declared final.
     */
    @Mutable
    @Accessor("f_22141_")
    void dapexofixes$setSupplier(AttributeSupplier supplier);
}
