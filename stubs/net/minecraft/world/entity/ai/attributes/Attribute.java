// Stand-in for Minecraft 1.20.1 as Forge runs it: Mojang class name, SRG member names.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
