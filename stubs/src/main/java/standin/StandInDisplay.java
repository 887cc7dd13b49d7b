// Stands in for the Paper server: a block display entity, kept in its world until removed.
package standin;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.util.Transformation;

public class StandInDisplay implements BlockDisplay {
    private final StandInWorld world;
    private final Location location;
    private BlockData block;
    private boolean visibleByDefault = true;
    private boolean glowing;
    private Color glowColor;
    /**
     * Null until set, whereas a real display starts with an identity transformation.
     */
    private Transformation transformation;

    public StandInDisplay(StandInWorld world, Location location) {
        this.world = world;
        this.location = location;
    }

    @Override
    public void setBlock(BlockData block) {
        this.block = block;
    }

    @Override
    public void setVisibleByDefault(boolean visible) {
        visibleByDefault = visible;
    }

    @Override
    public void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    @Override
    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    @Override
    public void setGlowColorOverride(Color color) {
        glowColor = color;
    }

    @Override
    public void remove() {
        world.getDisplays().remove(this);
    }

    public Location getLocation() {
        return location;
    }

    public BlockData getBlock() {
        return block;
    }

    public boolean isVisibleByDefault() {
        return visibleByDefault;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public Color getGlowColor() {
        return glowColor;
    }

    public Transformation getTransformation() {
        return transformation;
    }
}
