// Stand-in for Minecraft 1.20.1 as Forge runs it: Mojang class name, SRG member names.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import java.util.function.Consumer;

public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> f_22241_;

    public AttributeSupplier(Map<Attribute, AttributeInstance> instances) {
        this.f_22241_ = instances;
    }

    /** createInstance: a new instance copied from this supplier's, or null where it lacks the attribute. */
    public AttributeInstance m_22250_(Consumer<AttributeInstance> onDirty, Attribute attribute) {
        AttributeInstance template = f_22241_.get(attribute);
        if (template == null) {
            return null;
        }
        AttributeInstance instance = new AttributeInstance(attribute, onDirty);
        instance.m_22102_(template);
        return instance;
    }
}
