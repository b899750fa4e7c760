// Stand-in for Minecraft 1.20.1 as Forge runs it: Mojang class name, SRG member names.
package net.minecraft.world.entity.ai.attributes;

import java.util.function.Consumer;

public class AttributeInstance {
    private final Attribute attribute;
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
    }

    /** getAttribute */
    public Attribute m_22099_() {
        return attribute;
    }

    /** getBaseValue */
    public double m_22115_() {
        return baseValue;
    }

    /** setBaseValue */
    public void m_22100_(double value) {
        baseValue = value;
    }

    /** replaceFrom: copies the other's base value and reports the change to this instance's map. */
    public void m_22102_(AttributeInstance other) {
        baseValue = other.baseValue;
        onDirty.accept(this);
    }
}
