package dev.quarirex.elevatorsigns;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.quarirex.elevatorsigns.utils.ItemLists;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

import standin.StandInDisplay;
import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

/**
 * Runs the plugin as the server joins it: a stand-in server and world, the plugin enabled, and
 * events delivered through the plugin manager.
 */
class ElevatorSignsTest {
    private StandInServer server;
    private StandInWorld world;
    private StandInPlayer player;

    /**
     * The server is built before onEnable because its constructor installs it as Bukkit's server,
     * which carries the plugin's events and tasks. The player stands at block (1, 64, 0), beside
     * the sign column at x 0.
     */
    @BeforeEach
    void enable() {
        server = new StandInServer("1.21.4");
        world = new StandInWorld();
        player = new StandInPlayer(new Location(world, 1.5, 64, 0.5));
        player.setPermission("elevatorsigns.useelevator", true);
        new Mobi_ElevatorSigns().onEnable();
    }

    private void sign(int y, Material type, String text) {
        player.placeSign(world.getBlockAt(0, y, 0), type, List.of(Component.text(text)));
    }

    private String chat() {
        // Joins the plain text of all messages so far with line breaks, then clears them so the
        // next call sees only newer ones.
        String s = String.join("\n", player.getMessages().stream().map(m -> PlainTextComponentSerializer.plainText().serialize(m)).toList());
        player.getMessages().clear();
        return s;
    }

    /**
     * Two lift signs in one column, with a floor under the upper one.
     */
    private void twoLiftSigns() {
        // Floor for the upward ride: the player keeps x 1.5 and lands at block y 69, one under the
        // upper sign, so y 68 must be solid.
        world.getBlockAt(1, 68, 0).setType(Material.STONE);
        sign(65, Material.OAK_WALL_SIGN, "[lift]");
        sign(70, Material.OAK_WALL_SIGN, "[lift]");
    }

    private void click(int y) {
        // The plugin must cancel the click, and the three ticks let the cooldown pass so the next
        // click in a test can ride again.
        assertTrue(player.rightClick(world.getBlockAt(0, y, 0)).isCancelled());
        server.tick(3);
    }

    @ParameterizedTest
    @EnumSource(names = {"OAK_WALL_SIGN", "OAK_HANGING_SIGN", "MANGROVE_SIGN"})
    void placingLiftSignConfirmsAndShowsGuideLine(Material type) {
        player.placeSign(world.getBlockAt(7, 64, -3), type, List.of(Component.text("[Lift]")));

        assertTrue(chat().contains("Elevator-Sign placed (X: 7, Z: -3)"));
        assertEquals(List.of(Sound.BLOCK_NOTE_BLOCK_BELL), player.getSounds());
        StandInDisplay line = world.getDisplays().get(0);
        assertEquals(Material.LIME_STAINED_GLASS, line.getBlock().getMaterial());
        assertFalse(line.isVisibleByDefault());
        assertEquals(List.of(line), player.getShownEntities());
        // The glass line starts 128 blocks below the display and is scaled to 384 blocks tall.
        assertEquals(-128f, line.getTransformation().getTranslation().y);
        assertEquals(384f, line.getTransformation().getScale().y);

        // The line lasts exactly 600 ticks: after 599 it is still there, and one more tick removes
        // it.
        server.tick(599);
        assertEquals(1, world.getDisplays().size());
        server.tick(1);
        assertTrue(world.getDisplays().isEmpty());
    }

    @Test
    void signWithoutLiftTagGetsNothing() {
        sign(65, Material.OAK_WALL_SIGN, "[shop]");

        assertTrue(player.getMessages().isEmpty());
        assertTrue(world.getDisplays().isEmpty());
        assertTrue(player.getSounds().isEmpty());
    }

    @Test
    void ridesToTheNextLiftSignAboveOrBelow() {
        // Floor for the downward ride, which lands at y 64, one under the lower sign at 65.
        world.getBlockAt(1, 63, 0).setType(Material.STONE);
        twoLiftSigns();

        click(65);
        assertEquals(69, player.getLocation().getBlockY());
        assertEquals(1.5, player.getLocation().getX());
        assertEquals(0.5, player.getLocation().getZ());
        assertEquals(Sound.UI_TOAST_IN, player.getSounds().get(player.getSounds().size() - 1));

        // One click teleports once: a second one within the cooldown stays put.
        player.rightClick(world.getBlockAt(0, 70, 0));
        assertEquals(69, player.getLocation().getBlockY());
        server.tick(3);

        // Sneaking turns a plain [lift] sign downward, from the sign at 70 to the one at 65,
        // landing at 64.
        player.setSneaking(true);
        click(70);
        assertEquals(64, player.getLocation().getBlockY());

        // A [lift up] sign rides up even while sneaking, and a [lift down] sign rides down without
        // it.
        sign(65, Material.OAK_WALL_SIGN, "[lift up]");
        click(65);
        assertEquals(69, player.getLocation().getBlockY());

        player.setSneaking(false);
        sign(70, Material.OAK_WALL_SIGN, "[lift down]");
        click(70);
        assertEquals(64, player.getLocation().getBlockY());
    }

    @Test
    void refusesObstructedTargetAndMissingSign() {
        // Stone at head height over the landing spot at y 69 obstructs the upward target; chat()
        // first clears the placement messages.
        world.getBlockAt(1, 70, 0).setType(Material.STONE);
        twoLiftSigns();
        chat();

        click(65);
        assertEquals(64, player.getLocation().getBlockY());
        assertTrue(chat().endsWith("The position you want to teleport to is obstructed or has no floor!"));

        // Sneaking at the lowest sign searches downward, where there is no lift sign.
        player.setSneaking(true);
        click(65);
        assertEquals(64, player.getLocation().getBlockY());
        assertTrue(chat().endsWith("No teleport sign found or out of reach!"));
    }

    @Test
    void readsTheServerVersionAndLoadsItsBlocks() {
        // The first element reads major and minor as one double, so 1.20 gives 1.2, and a missing
        // patch gives 0.
        assertArrayEquals(new Double[] {1.21, 4.0}, Mobi_ElevatorSigns.getVersion());
        new StandInServer("1.20");
        assertArrayEquals(new Double[] {1.2, 0.0}, Mobi_ElevatorSigns.getVersion());
        new StandInServer("26.1");
        assertArrayEquals(new Double[] {26.1, 0.0}, Mobi_ElevatorSigns.getVersion());

        new StandInServer("1.21.4");
        // ItemLists built after a new StandInServer sees that server's version, and pale oak wall
        // signs count only from 1.21.4.
        assertTrue(new ItemLists(new Mobi_ElevatorSigns()).getWallsigns().contains(Material.PALE_OAK_WALL_SIGN));
        new StandInServer("1.21.3");
        assertFalse(new ItemLists(new Mobi_ElevatorSigns()).getWallsigns().contains(Material.PALE_OAK_WALL_SIGN));
        // Copper chains and bars came with 1.21.9: on 1.21.8 their constants don't exist.
        new StandInServer("1.21.8");
        assertFalse(new ItemLists(new Mobi_ElevatorSigns()).getNotOkFloorBlocks().contains(Material.COPPER_CHAIN));
    }
}
