// Stands in for the Paper server API: written from the plugin's own calls, not the real API.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_BELL,
    UI_TOAST_IN
}
