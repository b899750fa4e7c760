// Stand-in for Minecraft 1.20.1 as Forge runs it: Mojang class name, SRG member names.
package net.minecraft.server.level;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public class ServerPlayer extends LivingEntity {
    public ServerPlayer(AttributeSupplier supplier) {
        super(supplier);
    }
}
