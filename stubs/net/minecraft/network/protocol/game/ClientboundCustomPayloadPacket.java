// Stand-in for Minecraft 1.20.1 as Forge runs it: Mojang class name, SRG member names.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public class ClientboundCustomPayloadPacket implements Packet<Object> {
    private final ResourceLocation identifier;
    private final FriendlyByteBuf data;

    public ClientboundCustomPayloadPacket(ResourceLocation identifier, FriendlyByteBuf data) {
        this.identifier = identifier;
        this.data = data;
    }

    /** getIdentifier */
    public ResourceLocation m_132042_() {
        return identifier;
    }

    /** getData */
    public FriendlyByteBuf m_132045_() {
        return data;
    }
}
