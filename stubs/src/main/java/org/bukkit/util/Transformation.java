// Stands in for the Paper server API: written from the plugin's own calls, not the real API.
package org.bukkit.util;

import org.joml.AxisAngle4f;
import org.joml.Vector3f;

public class Transformation {
    private final Vector3f translation;
    private final Vector3f scale;

    public Transformation(Vector3f translation, AxisAngle4f leftRotation, Vector3f scale, AxisAngle4f rightRotation) {
        // Rotations are dropped, unlike in Bukkit's.
        this.translation = translation;
        this.scale = scale;
    }

    public Vector3f getTranslation() {
        return translation;
    }

    public Vector3f getScale() {
        return scale;
    }
}
