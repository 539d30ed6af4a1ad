// Stand-in for the Bukkit API: static access to the one running stand-in server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static void broadcastMessage(String message) {
        server.out.println(message);
    }

    public static Player getPlayer(UUID id) {
        CraftPlayer player = server.players.get(id);
        return player != null && player.online ? player : null;
    }

    /**
     * Null for an unknown id; Bukkit returns an offline player for any id.
     */
    public static OfflinePlayer getOfflinePlayer(UUID id) {
        return server.players.get(id);
    }
}
