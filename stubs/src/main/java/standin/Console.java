// Stands in for the Paper server: starts the stand-in server, loads the plugin as a server does, and turns
// typed player actions into the events the server would fire, one action a line.
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console {
    private static final String PERMISSION = "elevatorsigns.useelevator";

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        StandInServer server = new StandInServer(args.length > 0 ? args[0] : "1.21.4");
        StandInWorld world = new StandInWorld();
        StandInPlayer player = new StandInPlayer(new Location(world, 0.5, 64, 0.5));
        player.setPermission(PERMISSION, true);
        System.out.println("Server " + server.getVersion() + ", overworld " + world.getMinHeight() + " to " + world.getMaxHeight() + ", player at " + player.getLocation());

        String main;
        // Only the first line starting with main: is read, as plain text and not YAML. The plugin
        // is then built and enabled directly, and nothing here calls onDisable, unlike a server
        // that is shutting down.
        try(InputStream yml = Console.class.getResourceAsStream("/plugin.yml")) {
            main = new String(yml.readAllBytes(), StandardCharsets.UTF_8).lines()
                    .filter(l -> l.startsWith("main:")).findFirst().orElseThrow().substring(5).trim();
        }
        ((JavaPlugin) Class.forName(main).getConstructor().newInstance()).onEnable();

        List<StandInDisplay> seen = new ArrayList<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for(String line; (line = in.readLine()) != null; ) {
            if(line.isBlank()) continue;
            try {
                run(line.trim().split("\\s+", 6), server, world, player);
            } catch(RuntimeException ex) {
                System.out.println("error: cannot read \"" + line.trim() + "\" (" + ex.getMessage() + ")");
            }
            report(player, world, seen);
        }
    }

    private static void run(String[] a, StandInServer server, StandInWorld world, StandInPlayer player) {
        switch(a[0]) {
            case "block" -> block(a, world).setType(Material.valueOf(a[4].toUpperCase()));
            case "sign" -> player.placeSign(block(a, world), Material.valueOf(a[4].toUpperCase()),
                    Arrays.stream(a[5].split("\\|")).<Component>map(Component::text).toList());
            // Moves the player without firing any event, whereas a real player's movement fires
            // PlayerMoveEvent.
            case "player" -> player.setLocation(new Location(world, Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])));
            case "sneak" -> player.setSneaking(onOff(a[1]));
            case "perm" -> player.setPermission(PERMISSION, onOff(a[1]));
            case "click" -> System.out.println(player.rightClick(block(a, world)).isCancelled() ? "click cancelled" : "click not cancelled");
            case "tick" -> server.tick(Long.parseLong(a[1]));
            default -> throw new IllegalArgumentException("unknown action " + a[0]);
        }
    }

    private static StandInBlock block(String[] a, StandInWorld world) {
        return world.getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static boolean onOff(String s) {
        if(!s.equals("on") && !s.equals("off")) throw new IllegalArgumentException("on or off, not " + s);
        return s.equals("on");
    }

    /**
     * Prints what the player got since the last line, and the block displays spawned or removed.
     */
    private static void report(StandInPlayer player, StandInWorld world, List<StandInDisplay> seen) {
        player.getMessages().forEach(m -> System.out.println("chat: " + PlainTextComponentSerializer.plainText().serialize(m)));
        player.getSounds().forEach(s -> System.out.println("sound: " + s));
        player.getTeleports().forEach(l -> System.out.println("teleported to " + l));
        for(StandInDisplay d : world.getDisplays()) {
            if(seen.contains(d)) continue;
            System.out.println("display spawned at " + d.getLocation() + ": " + d.getBlock().getMaterial()
                    + (d.isGlowing() ? ", glowing " + d.getGlowColor() : "")
                    + (d.isVisibleByDefault() ? ", visible to all" : ", hidden by default")
                    + (player.getShownEntities().contains(d) ? ", shown to the player" : "")
                    + ", translation " + d.getTransformation().getTranslation() + ", scale " + d.getTransformation().getScale());
        }
        seen.stream().filter(d -> !world.getDisplays().contains(d)).forEach(d -> System.out.println("display removed at " + d.getLocation()));
        seen.clear();
        seen.addAll(world.getDisplays());
        player.getMessages().clear();
        player.getSounds().clear();
        player.getTeleports().clear();
    }
}
