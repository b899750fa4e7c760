// Stand-in for Minecraft 1.20.1 as Forge runs it: Mojang class name, SRG member names.
// The game's class is a ByteBuf handing every call on to the one it wraps; this one, the calls used.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public ByteBuf writeBytes(byte[] bytes) {
        return source.writeBytes(bytes);
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public String toString(Charset charset) {
        return source.toString(charset);
    }
}
