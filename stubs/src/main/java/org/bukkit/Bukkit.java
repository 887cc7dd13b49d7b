// Stands in for the Paper server API: written from the plugin's own calls, not the real API.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server server) {
        // This replaces any server, whereas Bukkit throws once one is set.
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static String getMinecraftVersion() {
        return server.getMinecraftVersion();
    }

    public static String getBukkitVersion() {
        return server.getBukkitVersion();
    }

    public static String getVersion() {
        return server.getVersion();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }
}
