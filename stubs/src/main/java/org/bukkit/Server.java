// Stands in for the Paper server API: written from the plugin's own calls, not the real API.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    String getMinecraftVersion();

    String getBukkitVersion();

    String getVersion();
}
