// Stands in for the Paper server: a block; one whose material is a sign has a Sign state with the text written to it.
package standin;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;

public class StandInBlock implements Block {
    private final Location location;
    private final Map<Side, List<Component>> text = new EnumMap<>(Side.class);
    private Material type = Material.AIR;

    public StandInBlock(Location location) {
        this.location = location;
    }

    @Override
    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        text.clear();
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public BlockState getState() {
        if(!type.name().endsWith("_SIGN")) return new BlockState() {};
        // The text is read live, unlike Bukkit's snapshot BlockState.
        return (Sign) side -> () -> text.getOrDefault(side, List.of());
    }

    public void setLines(Side side, List<Component> lines) {
        text.put(side, lines);
    }
}
