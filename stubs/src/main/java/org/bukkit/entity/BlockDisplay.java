// Stands in for the Paper server API: written from the plugin's own calls, not the real API.
package org.bukkit.entity;

import org.bukkit.Color;
import org.bukkit.block.data.BlockData;
import org.bukkit.util.Transformation;

public interface BlockDisplay extends Entity {
    void setBlock(BlockData block);

    void setTransformation(Transformation transformation);

    void setGlowColorOverride(Color color);
}
