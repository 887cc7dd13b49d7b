/*
 * Reacts when a player finishes writing a sign. The player must hold the elevator permission, the
 * block must be one of ItemLists' sign types, and the text must carry a lift marker. The player
 * then gets a chat confirmation with the sign's X and Z, a bell sound, and a thin glowing column
 * through the sign's full world height. The column is a block display shown only to that player
 * and removed after 30 seconds. Marker detection reads the lines being written, not the stored
 * sign.
 */
package dev.quarirex.elevatorsigns.listeners;

import dev.quarirex.elevatorsigns.Mobi_ElevatorSigns;
import dev.quarirex.elevatorsigns.utils.ItemLists;

import java.util.ArrayList;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.JoinConfiguration;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Transformation;
import org.joml.AxisAngle4f;
import org.joml.Vector3f;
import org.jspecify.annotations.NonNull;

public class CreateElevator implements Listener {
    private final Mobi_ElevatorSigns plugin;
    private final ItemLists il;

    public CreateElevator(Mobi_ElevatorSigns plugin) {
        this.plugin = plugin;
        il = new ItemLists(plugin);
    }

    @EventHandler
    public void onSignChange(SignChangeEvent e) {
        Player p = e.getPlayer();
        // This is the same permission the interact listener checks, so only players who may ride
        // elevators get the placement feedback.
        if(p.hasPermission("elevatorsigns.useelevator")) {
            ArrayList<Material> wallsigns = il.getWallsigns();
            ArrayList<Material> signs = il.getSigns();
            ArrayList<Material> hangingsigns = il.getHangingSigns();

            if(wallsigns.contains(e.getBlock().getType()) || signs.contains(e.getBlock().getType()) || hangingsigns.contains(e.getBlock().getType())) {
                if(isLift(e)) {
                    p.sendMessage(
                            Mobi_ElevatorSigns.PREFIX
                                    .append(Component.text("Elevator-Sign placed ", NamedTextColor.GREEN))
                                    .append(Component.text("(X: ", NamedTextColor.WHITE))
                                    .append(Component.text("%s".formatted(e.getBlock().getLocation().getBlockX()), NamedTextColor.GOLD))
                                    .append(Component.text(", Z: ", NamedTextColor.WHITE))
                                    .append(Component.text("%s".formatted(e.getBlock().getLocation().getBlockZ()), NamedTextColor.GOLD))
                                    .append(Component.text(")\n", NamedTextColor.WHITE))
                                    .append(Component.text("Place another sign on the same coordinates as shown to teleport between them. ", NamedTextColor.GRAY))
                                    .append(Component.text("(The line will disapear in 30s)", NamedTextColor.GRAY))
                    );

                    showVerticalLine(p, e.getBlock().getLocation(), plugin);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 1f, 0.75f);
                }
            }
        }
    }

    /**
     * The match is a case-insensitive substring test, so "[LIFT UP]" counts, as does a marker with
     * other text around it.
     */
    public boolean isLift(SignChangeEvent e) {
        boolean ret = false;

        String s = getSigntext(e).toLowerCase();
        if(s.contains("[lift]") || s.contains("[lift up]") || s.contains("[lift down]")) ret = true;

        return ret;
    }

    /**
     * Lines are joined with no separator, so a marker split across lines still matches: "[lift" on
     * one line and "]" on the next gives "[lift]".
     */
    public String getSigntext(SignChangeEvent e) {
        return PlainTextComponentSerializer.plainText().serialize(Component.join(JoinConfiguration.noSeparators(), e.lines()));
    }

    /**
     * The display is hidden by default before being shown to this one player, so other players do
     * not see it.
     */
    public void showVerticalLine(Player player, Location loc, Plugin plugin) {
        World world = loc.getWorld();
        int minY = world.getMinHeight();
        int maxY = world.getMaxHeight();

        // Adding 0.5 on X and Z puts the display's origin at the block centre; Y stays at the
        // block's base.
        Location origin = new Location(world, loc.getBlockX() + 0.5, loc.getBlockY(), loc.getBlockZ() + 0.5);

        BlockDisplay display = (BlockDisplay) world.spawnEntity(origin, EntityType.BLOCK_DISPLAY);
        display.setBlock(Material.LIME_STAINED_GLASS.createBlockData());
        display.setVisibleByDefault(false);
        player.showEntity(plugin, display);

        display.setTransformation(getTransformation(loc, minY, maxY));

        display.setGlowing(true);
        display.setGlowColorOverride(Color.WHITE);

        // 20 ticks per second times 30 gives 600 ticks before removal.
        Bukkit.getScheduler().runTaskLater(plugin, display::remove, 20L * 30);
    }

    /**
     * Stretches one block of glass into a column 0.1 wide, centred by the -0.05 offsets. The
     * translation moves it down to minY and the scale spans minY to maxY. For example, with minY
     * -64, maxY 320 and a sign at Y 70: distDown is 134, totalHeight is 384, and the column runs
     * from -64 to 320. Both rotations have zero angle.
     */
    private static @NonNull Transformation getTransformation(Location loc, int minY, int maxY) {
        int distDown = loc.getBlockY() - minY;
        int distUp   = maxY - loc.getBlockY();
        int totalHeight = distDown + distUp;

        return new Transformation(
                new Vector3f(-0.05f, -distDown, -0.05f),
                new AxisAngle4f(0f, 0f, 0f, 1f),
                new Vector3f(0.1f, totalHeight, 0.1f),
                new AxisAngle4f(0f, 0f, 0f, 1f)
        );
    }

}
