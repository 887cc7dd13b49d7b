/*
 * Handles right-clicks on lift signs. The event is cancelled, a direction is chosen, and the
 * blocks straight above or below the sign are scanned for the nearest other lift sign. At that
 * sign's height, the player is placed on the first usable floor within three levels, keeping their
 * own X, Z, yaw and pitch. A per-player cooldown stops one click from firing twice.
 */
package dev.quarirex.elevatorsigns.listeners;

import dev.quarirex.elevatorsigns.Mobi_ElevatorSigns;
import dev.quarirex.elevatorsigns.utils.ItemLists;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.JoinConfiguration;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.EquipmentSlot;

/**
 * This class contains the main logic to send the player to their new location.
 */
public class Elevator implements Listener {
    private final Mobi_ElevatorSigns plugin;
    private final ItemLists il;
    /**
     * Holds players who clicked within the last 3 ticks; each entry is removed by the task
     * scheduled when it was added.
     */
    private final Set<UUID> cooldown = new HashSet<>();

    /**
     * Fetched once in the constructor and reused on every click.
     */
    ArrayList<Material> wallsigns;
    ArrayList<Material> signs;
    ArrayList<Material> hangingsigns;
    ArrayList<Material> okBlocks;
    ArrayList<Material> notOkFloorBlocks;

    public Elevator(Mobi_ElevatorSigns plugin) {
        this.plugin = plugin;
        this.il = new ItemLists(plugin);

        wallsigns = il.getWallsigns();
        signs = il.getSigns();
        hangingsigns = il.getHangingSigns();
        okBlocks = il.getOkBlocks();
        notOkFloorBlocks = il.getNotOkFloorBlocks();
    }

    @EventHandler
    public void onPlayerInteractEvent(PlayerInteractEvent e) {
        Player p = e.getPlayer();

        if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // The interact event can fire once per hand; only the main-hand call continues.
        if(e.getHand() != EquipmentSlot.HAND) return;
        if(!p.hasPermission("elevatorsigns.useelevator")) return;

        Block block = e.getClickedBlock();
        if(block == null || !(wallsigns.contains(block.getType()) || signs.contains(block.getType()) || hangingsigns.contains(block.getType()))) return;

        if(!isLift(block)) return;

        if(cooldown.contains(p.getUniqueId())) {
            e.setCancelled(true);
            return;
        }
        cooldown.add(p.getUniqueId());
        Bukkit.getScheduler().runTaskLater(plugin, () -> cooldown.remove(p.getUniqueId()), 3L);

        Location loc = block.getLocation();
        Location ploc = p.getLocation();
        String s = getSigntext(block);

        boolean down = false;
        int minHeight = 0;
        int maxHeight = 256;

        double ver = 0d;
        try {
           ver = Mobi_ElevatorSigns.getVersion()[0];
        } catch (Exception ex) {
           plugin.getLogger().severe("[ERROR] Could not identify or parse Server version. Plugin may not work correctly.");
        }
        // If getVersion threw, ver stays 0 and the fixed range of 0 to 256 is used.
        if(ver >= 1.16) {
            minHeight = p.getWorld().getMinHeight();
            maxHeight = p.getWorld().getMaxHeight();
        }

        // Cancelled before the search, so the sign's normal use is suppressed even when no target
        // is found.
        e.setCancelled(true);
        // A "[lift up]" sign always goes up. Otherwise, sneaking or a "[lift down]" sign goes
        // down; a plain "[lift]" sign goes down only while sneaking.
        if(!s.toLowerCase().contains("[lift up]") && (p.isSneaking() || s.toLowerCase().contains("[lift down]"))) down = true;

        // Steps n blocks from the sign, bounded by maxHeight+|minHeight| (384 for -64..320). The
        // range test uses the player's Y, but blocks are read at the sign's Y.
        for(int n = 1; n < maxHeight+Math.abs(minHeight); n++) {
            // Still within the world's height limits?
            if((down && p.getLocation().getBlockY()-n >= minHeight) || (!down && p.getLocation().getBlockY()+n <= maxHeight)) {
                Block b = p.getWorld().getBlockAt(loc.getBlockX(), down ? loc.getBlockY()-n : loc.getBlockY()+n, loc.getBlockZ());

                if(!(wallsigns.contains(b.getType()) || signs.contains(b.getType()) || hangingsigns.contains(b.getType())) || !isLift(b)) continue; //If the current block doesn't contain a Lift-Sign
                boolean teleportSuccessful = false;

                // Keeps the player's X and Z, so the feet, head and floor checks below look at the
                // player's column, not the sign's.
                double x = ploc.getX();
                double y = down ? (loc.getBlockY()-n) : (loc.getBlockY()+n);
                double z = ploc.getZ();
                float yaw = ploc.getYaw();
                float pitch = ploc.getPitch();

                // Feet are at y-i, head one above, floor one below. For a sign at Y 80: i=0 checks
                // floor 79; if that is passable, i=1 checks feet 79, head 80 and floor 78.
                for(int i = 0; i < 3; i++) { // Search for a position for the player to stand, up to two blocks below the sign
                    Location headLoc = new Location(p.getWorld(), x, y - i + 1, z, yaw, pitch);
                    Location tpLoc = new Location(p.getWorld(), x, y - i, z, yaw, pitch);
                    Location floorLoc = new Location(p.getWorld(), x, y - i - 1, z, yaw, pitch);

                    Material headBlock = p.getWorld().getBlockAt(headLoc).getType(), tpBlock = p.getWorld().getBlockAt(tpLoc).getType(), floorBlock = p.getWorld().getBlockAt(floorLoc).getType();


                    // No usable floor here - try one block lower.
                    if(okBlocks.contains(floorBlock) || notOkFloorBlocks.contains(floorBlock) || il.specialOkBlock(floorBlock)) continue;

                    // The first level with a usable floor decides. If feet or head space is
                    // blocked there, the break ends the search without trying lower levels.
                    if((okBlocks.contains(tpBlock) || il.specialOkBlock(tpBlock)) && (okBlocks.contains(headBlock) || il.specialOkBlock(headBlock))) {
                        p.teleport(tpLoc, PlayerTeleportEvent.TeleportCause.PLUGIN);
                        p.playSound(tpLoc, Sound.UI_TOAST_IN, 2f, 1f);
                        teleportSuccessful = true;
                    }
                    break;
                }
                if(!teleportSuccessful) p.sendMessage(Mobi_ElevatorSigns.PREFIX.append(Component.text("The position you want to teleport to is obstructed or has no floor!", NamedTextColor.RED)));
                break;

            } else
                p.sendMessage(Mobi_ElevatorSigns.PREFIX.append(Component.text("No teleport sign found or out of reach!", NamedTextColor.RED)));
            // Reached only after the out-of-range message, because the found-sign path always
            // continues or breaks earlier.
            break;
        }
    }

    public boolean isLift(Block b) {
        boolean ret = false;

        String s = getSigntext(b).toLowerCase();
        if(s.contains("[lift]") || s.contains("[lift up]") || s.contains("[lift down]")) ret = true;

        return ret;
    }

    public String getSigntext(Block b) {
        String ret = "";

        // Joins back then front text with no separator, so a marker on either side counts; a block
        // that is not a sign gives "".
        if(b.getState() instanceof Sign sign)
            ret = PlainTextComponentSerializer.plainText().serialize(Component.join(JoinConfiguration.noSeparators(), sign.getSide(Side.BACK).lines()))
                    +
                    PlainTextComponentSerializer.plainText().serialize(Component.join(JoinConfiguration.noSeparators(), sign.getSide(Side.FRONT).lines()));

        return ret;
    }
}
