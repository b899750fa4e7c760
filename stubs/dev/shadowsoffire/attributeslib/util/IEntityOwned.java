// Stand-in for Attributes Library's IEntityOwned, which that library puts on every attribute map.
package dev.shadowsoffire.attributeslib.util;

import net.minecraft.world.entity.LivingEntity;

public interface IEntityOwned {
    LivingEntity getOwner();

    void setOwner(LivingEntity owner);
}
