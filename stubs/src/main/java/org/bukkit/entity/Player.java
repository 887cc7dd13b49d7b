// Stands in for the Paper server API: written from the plugin's own calls, not the real API.
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.plugin.Plugin;

public interface Player {
    UUID getUniqueId();

    boolean hasPermission(String permission);

    void sendMessage(Component message);

    void playSound(Location location, Sound sound, float volume, float pitch);

    Location getLocation();

    World getWorld();

    boolean isSneaking();

    boolean teleport(Location location, TeleportCause cause);

    void showEntity(Plugin plugin, Entity entity);
}
