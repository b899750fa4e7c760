// Stand-in for Minecraft 1.20.1 as Forge runs it: Mojang class name, SRG member names.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
