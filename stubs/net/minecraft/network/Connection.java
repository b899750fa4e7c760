// Stand-in for Minecraft 1.20.1 as Forge runs it: Mojang class name, SRG member names.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class Connection {
    /** What was sent, kept in place of the network. */
    public final List<Packet<?>> sent = new ArrayList<>();

    /** send */
    public void m_129512_(Packet<?> packet) {
        sent.add(packet);
    }
}
