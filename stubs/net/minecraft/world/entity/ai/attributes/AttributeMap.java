// Stand-in for Minecraft 1.20.1 as Forge runs it: Mojang class name, SRG member names.
// It also holds the data-attributes mod's entity getter, which that mod adds to the map; Attributes
// Library's owner comes apart from it, by that library's mixin (AttributeMapOwnedMixin).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Set<AttributeInstance> dirtyAttributes = new HashSet<>();
    private final AttributeSupplier f_22141_;
    private LivingEntity livingEntity;

    public AttributeMap(AttributeSupplier supplier) {
        this.f_22141_ = supplier;
    }

    /** onAttributeModified */
    public void m_22157_(AttributeInstance instance) {
        dirtyAttributes.add(instance);
    }

    /** getDirtyAttributes */
    public Set<AttributeInstance> m_22145_() {
        return dirtyAttributes;
    }

    /** getInstance: made from the supplier's on first lookup, null where the supplier lacks it. */
    public AttributeInstance m_22146_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, key -> f_22141_.m_22250_(this::m_22157_, key));
    }

    /** assignValues */
    public void m_22159_(AttributeMap other) {
        for (AttributeInstance instance : other.attributes.values()) {
            AttributeInstance own = m_22146_(instance.m_22099_());
            if (own != null) {
                own.m_22102_(instance);
            }
        }
    }

    public LivingEntity data_attributes$getLivingEntity() {
        return livingEntity;
    }

    public void data_attributes$setLivingEntity(LivingEntity livingEntity) {
        this.livingEntity = livingEntity;
    }
}
