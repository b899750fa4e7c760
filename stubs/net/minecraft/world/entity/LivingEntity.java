// Stand-in for Minecraft 1.20.1 as Forge runs it: Mojang class name, SRG member names.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public class LivingEntity {
    private final AttributeMap attributes;

    /** Makes the entity's map as the game does, outside Attributes Library's hook, so it has no owner. */
    public LivingEntity(AttributeSupplier supplier) {
        attributes = new AttributeMap(supplier);
        attributes.data_attributes$setLivingEntity(this);
    }

    /** getAttributes */
    public AttributeMap m_21204_() {
        return attributes;
    }
}
