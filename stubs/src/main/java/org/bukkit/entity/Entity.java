// Stands in for the Paper server API: written from the plugin's own calls, not the real API.
package org.bukkit.entity;

public interface Entity {
    void setVisibleByDefault(boolean visible);

    void setGlowing(boolean glowing);

    void remove();
}
