package com.brarira.dapexofixes;

import static org.junit.Assert.assertEquals;

import host.MixinRunner;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MixinRunner.class)
public class OwoChannelAnnouncerTest {
    @Test
    public void placingAPlayerAnnouncesHandshakeOffOnItsConnection() {
        Connection connection = new Connection();
        ServerPlayer player = new ServerPlayer(new AttributeSupplier(Map.of()));
        new PlayerList().m_11261_(connection, player);

        assertEquals(1, connection.sent.size());
        ClientboundCustomPayloadPacket packet = (ClientboundCustomPayloadPacket) connection.sent.get(0);
        assertEquals("minecraft:register", packet.m_132042_().toString());
        FriendlyByteBuf data = packet.m_132045_();
        // 17 is the byte length of owo:handshake_off in UTF-8, so the body holds the channel name
        // and nothing more.
        assertEquals(17, data.readableBytes());
        assertEquals("owo:handshake_off", data.toString(StandardCharsets.UTF_8));

        // A player placed without a connection is passed over.
        new PlayerList().m_11261_(null, player);
    }
}
