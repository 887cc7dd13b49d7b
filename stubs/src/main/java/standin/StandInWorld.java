// Stands in for the Paper server: one overworld that keeps the blocks that are set; every other position is AIR.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class StandInWorld implements World {
    private final Map<List<Integer>, StandInBlock> blocks = new HashMap<>();
    private final List<StandInDisplay> displays = new ArrayList<>();

    @Override
    public int getMinHeight() {
        return -64;
    }

    @Override
    public int getMaxHeight() {
        return 320;
    }

    @Override
    public StandInBlock getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new StandInBlock(new Location(this, x, y, z)));
    }

    @Override
    public StandInBlock getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /**
     * Block displays are the only entities the plugin spawns.
     */
    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // The type is ignored in this stub, unlike Bukkit, which spawns an entity of the given
        // type.
        StandInDisplay display = new StandInDisplay(this, location);
        displays.add(display);
        return display;
    }

    public List<StandInDisplay> getDisplays() {
        return displays;
    }
}
