// Stands in for the Paper server API: written from the plugin's own calls, not the real API.
package org.bukkit;

public final class Color {
    public static final Color WHITE = new Color(0xFFFFFF);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    @Override
    public String toString() {
        return "#%06X".formatted(rgb);
    }
}
