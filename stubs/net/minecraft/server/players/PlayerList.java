// Stand-in for Minecraft 1.20.1 as Forge runs it: Mojang class name, SRG member names.
package net.minecraft.server.players;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    /** placeNewPlayer: the game's join work is left out. */
    public void m_11261_(Connection connection, ServerPlayer player) {
    }
}
