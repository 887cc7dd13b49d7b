// Stands in for the Paper server API: written from the plugin's own calls, not the real API.
package org.bukkit.entity;

public enum EntityType {
    BLOCK_DISPLAY
}
