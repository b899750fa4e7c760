/*
 * Invoker mixin that exposes Connection's m_129512_, so OwoChannelAnnouncer can send its register
 * payload packet through a cast connection.
 */
package com.brarira.dapexofixes.mixin;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Invoker for Connection#m_129512_(Packet). */
@Mixin(value = Connection.class, remap = false)
public interface ConnectionSendAccessor {
    @Invoker("m_129512_")
    void dapexofixes$send(Packet<?> packet);
}
