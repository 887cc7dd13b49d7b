// Stands in for the Paper server API: written from the plugin's own calls, not the real API.
package org.bukkit.block.sign;

import java.util.List;

import net.kyori.adventure.text.Component;

public interface SignSide {
    List<Component> lines();
}
