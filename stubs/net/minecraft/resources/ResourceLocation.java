// Stand-in for Minecraft 1.20.1 as Forge runs it: Mojang class name, SRG member names.
package net.minecraft.resources;

public class ResourceLocation {
    private final String location;

    public ResourceLocation(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return location;
    }
}
