package com.brarira.dapexofixes.mixin;

import com.brarira.dapexofixes.OwoChannelAnnouncer;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Announces owo's handshake-off channel on a player's connection when the player joins.
 */
@Mixin(value = PlayerList.class, priority = 2000, remap = false)
public abstract class PlayerListAnnounceMixin {

    /**
     * Runs at the end of the join, after the game's own payloads.
     */
    @Inject(method = "m_11261_(Lnet/minecraft/network/Connection;Lnet/minecraft/server/level/ServerPlayer;)V",
            at = @At("RETURN"), remap = false)
    private void dapexofixes$announceHandshakeOff(Connection connection, ServerPlayer player, CallbackInfo ci) {
        OwoChannelAnnouncer.announceHandshakeOff(connection);
    }
}
