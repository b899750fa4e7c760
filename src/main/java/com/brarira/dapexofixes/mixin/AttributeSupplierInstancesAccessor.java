/*
 * Read-only accessor for AttributeSupplier's f_22241_ map. SupplierRetention reads it for both
 * suppliers and only copies from it. A runtime failure here is caught and logged once.
 */
package com.brarira.dapexofixes.mixin;

import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = AttributeSupplier.class, remap = false)
public interface AttributeSupplierInstancesAccessor {
    @Accessor("f_22241_")
    Map<Attribute, AttributeInstance> dapexofixes$getInstances();
}
