package com.brarira.dapexofixes;

import com.brarira.dapexofixes.mixin.ConnectionSendAccessor;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;

/**
 * Announces owo's handshake-off channel on a connection through a {@code minecraft:register} payload,
 * when owo is present.
 */
public final class OwoChannelAnnouncer {

    private static final ResourceLocation REGISTER_CHANNEL = new ResourceLocation("minecraft:register");
    private static final String OWO_HANDSHAKE_OFF_CHANNEL = "owo:handshake_off";
    private static final String OWO_HANDSHAKE_CLASS = "io.wispforest.owo.network.OwoHandshake";

    /** Cached result of the owo handshake class lookup; {@code null} until checked. */
    private static Boolean owoPresent;

    private OwoChannelAnnouncer() {}

    /**
     * Sends a register payload naming owo's handshake-off channel on the given connection.
     * @param connection the connection to send on; {@code null} is ignored
     */
    public static void announceHandshakeOff(Connection connection) {
        // With no owo on the class path, nothing is sent.
        if (connection == null || !owoPresent()) return;

        // The payload is the channel name's raw UTF-8 bytes with no length prefix. For
        // "owo:handshake_off" that is 17 bytes.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeBytes(OWO_HANDSHAKE_OFF_CHANNEL.getBytes(StandardCharsets.UTF_8));
        ((ConnectionSendAccessor) connection).dapexofixes$send(
                new ClientboundCustomPayloadPacket(REGISTER_CHANNEL, buf)
        );
    }

    /**
     * The result is cached after the first check, so the class is looked up at most once.
     */
    private static boolean owoPresent() {
        Boolean present = owoPresent;
        if (present == null) {
            try {
                // initialize=false tests for the class without running its static initializers. A
                // linkage failure counts as absent.
                Class.forName(OWO_HANDSHAKE_CLASS, false, OwoChannelAnnouncer.class.getClassLoader());
                present = Boolean.TRUE;
            } catch (ClassNotFoundException | LinkageError ignored) {
                present = Boolean.FALSE;
            }
            owoPresent = present;
        }
        return present;
    }
}
