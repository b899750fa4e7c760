// Stand-in for Attributes Library's mixin that makes every attribute map IEntityOwned, holding its owner.
package dev.shadowsoffire.attributeslib.mixin;

import dev.shadowsoffire.attributeslib.util.IEntityOwned;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = AttributeMap.class, remap = false)
public abstract class AttributeMapOwnedMixin implements IEntityOwned {
    private LivingEntity owner;

    @Override
    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }
}
