// Stands in for the Paper server API: written from the plugin's own calls, not the real API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Material getType();

    Location getLocation();

    BlockState getState();
}
