// Stands in for the Paper server: one player, who keeps what they were sent, played and shown, and fires the
// events the server would for their actions.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.sign.Side;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.Plugin;

public class StandInPlayer implements Player {
    private final UUID uniqueId = UUID.randomUUID();
    private final Set<String> permissions = new HashSet<>();
    private final List<Component> messages = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final List<Location> teleports = new ArrayList<>();
    private final List<Entity> shownEntities = new ArrayList<>();
    private Location location;
    private boolean sneaking;

    public StandInPlayer(Location location) {
        this.location = location;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions set through setPermission count; unlike Paper, unset ones never fall
        // back to defaults or operator status.
        return permissions.contains(permission);
    }

    public void setPermission(String permission, boolean granted) {
        if(granted) permissions.add(permission);
        else permissions.remove(permission);
    }

    @Override
    public void sendMessage(Component message) {
        messages.add(message);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Records only the sound and ignores location, volume and pitch, unlike Paper, which plays
        // it at that location.
        sounds.add(sound);
    }

    @Override
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        // Always succeeds and fires no PlayerTeleportEvent, so no plugin can cancel it, unlike
        // Paper, where a cancelled teleport returns false.
        this.location = location;
        teleports.add(location);
        return true;
    }

    @Override
    public void showEntity(Plugin plugin, Entity entity) {
        shownEntities.add(entity);
    }

    /**
     * The player places a sign and writes the lines on its front: the server fires SignChangeEvent,
     * then the sign holds the text.
     */
    public void placeSign(StandInBlock block, Material type, List<Component> lines) {
        block.setType(type);
        SignChangeEvent e = new SignChangeEvent(block, this, lines);
        Bukkit.getServer().getPluginManager().callEvent(e);
        block.setLines(Side.FRONT, e.lines());
    }

    /**
     * The player right-clicks the block with the main hand; returns the event to tell whether it was cancelled.
     */
    public PlayerInteractEvent rightClick(Block block) {
        PlayerInteractEvent e = new PlayerInteractEvent(this, Action.RIGHT_CLICK_BLOCK, block, EquipmentSlot.HAND);
        Bukkit.getServer().getPluginManager().callEvent(e);
        return e;
    }

    public List<Component> getMessages() {
        return messages;
    }

    public List<Sound> getSounds() {
        return sounds;
    }

    public List<Location> getTeleports() {
        return teleports;
    }

    public List<Entity> getShownEntities() {
        return shownEntities;
    }
}
