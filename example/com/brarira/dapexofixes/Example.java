package com.brarira.dapexofixes;

import dev.shadowsoffire.attributeslib.util.IEntityOwned;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

/** The README's example: does the game's part in the stand-in game and prints what the mod did. */
public class Example {
    public static void main(String[] args) {
        System.out.println("owo.handshake.disable = " + System.getProperty("owo.handshake.disable"));

        Attribute health = new Attribute();
        Attribute luck = new Attribute();
        AttributeInstance healthTemplate = new AttributeInstance(health, instance -> { });
        LivingEntity entity = new LivingEntity(new AttributeSupplier(Map.of(health, healthTemplate)));
        AttributeMap fetched = entity.m_21204_();
        System.out.println("Owner on fetch: the entity's map is owned by the entity: "
                + (((IEntityOwned) fetched).getOwner() == entity));

        AttributeMap ownerless = new AttributeMap(null);
        ownerless.m_22157_(new AttributeInstance(health, ownerless::m_22157_));
        System.out.println("No owner anywhere: attribute-modified handling recorded "
                + ownerless.m_22145_().size() + " attribute(s)");

        AttributeMap source = new AttributeMap(new AttributeSupplier(
                Map.of(health, healthTemplate, luck, new AttributeInstance(luck, instance -> { }))));
        // Looking luck up creates its instance in the source map, and a copy walks only created
        // instances, so without this step luck would not travel.
        source.m_22146_(luck).m_22100_(5);
        // fetched's supplier holds only health, so the lookup below finds luck only if the copy
        // brings in the source supplier's entry.
        fetched.m_22159_(source);
        System.out.println("Copy from a map whose supplier has an extra attribute: kept it, value "
                + fetched.m_22146_(luck).m_22115_());

        fetched.m_22146_(health).m_22102_(null);
        System.out.println("replaceFrom(null): passed without error");

        Connection connection = new Connection();
        new PlayerList().m_11261_(connection, new ServerPlayer(new AttributeSupplier(Map.of())));
        for (Packet<?> packet : connection.sent) {
            ClientboundCustomPayloadPacket payload = (ClientboundCustomPayloadPacket) packet;
            FriendlyByteBuf data = payload.m_132045_();
            System.out.println("Player placed: its connection got " + payload.m_132042_()
                    + " with " + data.readableBytes() + " bytes: " + data.toString(StandardCharsets.UTF_8));
        }
    }
}
