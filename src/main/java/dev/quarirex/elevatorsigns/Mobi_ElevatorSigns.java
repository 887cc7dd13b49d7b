/*
 * Plugin entry point: enabling it registers two listeners, one for when a sign's text is written
 * and one for when a sign is right-clicked. Both start their chat messages with the shared PREFIX,
 * and the interact listener calls getVersion to decide which height limits to use.
 */
package dev.quarirex.elevatorsigns;

import dev.quarirex.elevatorsigns.listeners.CreateElevator;
import dev.quarirex.elevatorsigns.listeners.Elevator;

import java.util.Arrays;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Mobi_ElevatorSigns extends JavaPlugin {
    /**
     * Built once and shared; Adventure components are immutable, so a caller's append returns a
     * new component and leaves this one unchanged.
     */
    public static final Component PREFIX =
            Component.empty()
                    .append(
                            Component.text("[Tavo's ElevatorSigns]", NamedTextColor.DARK_PURPLE)
                                    .hoverEvent(HoverEvent.showText(Component.text("Build with ").append(Component.text("\u2764", NamedTextColor.RED))))
                                    .clickEvent(ClickEvent.clickEvent(ClickEvent.Action.OPEN_URL, ClickEvent.Payload.string("https://plugins.example/tavos-elevator-signs")))
                    )
                    .append(Component.text(" "));

    @Override
    public void onEnable() {
        // Plugin startup logic
        PluginManager pm = this.getServer().getPluginManager();

        // Each listener creates its own ItemLists from this plugin.
        pm.registerEvents(new Elevator(this), this);
        pm.registerEvents(new CreateElevator(this), this);

        getLogger().info("--=[ Tavo's ElevatorSigns is active! ]=--");
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic

    }

    /**
     * Returns {major.minor, patch} parsed from the server version string, picking the parse by the
     * number of dots. For example, "1.20.4" has two dots and gives {1.2, 4.0}. A null or blank
     * string returns the defaults set below.
     */
    public static Double[] getVersion() {
        double ver = 26.1;
        double subver = 0;

        String bversion;
        try {
            bversion = Bukkit.getMinecraftVersion();
        } catch (NoSuchMethodError ex) {
            // Fallback when getMinecraftVersion is absent: keeps only the text before the first
            // hyphen of the Bukkit version.
            bversion = Bukkit.getBukkitVersion().split("-")[0];
            System.out.println("[TavosElevatorSigns] Non-Paper-based Server detected - Plugin probably won't work correctly! (" + Bukkit.getVersion() + ")");
        }

        if (!(bversion == null || bversion.isBlank())) {
            int count = 0;

            for(int i = 0; i < bversion.length(); i++) {
                if(bversion.charAt(i) == '.') count++;
            }

            switch (count) {
                case 1 -> {
                    // Major and minor are joined as one decimal, so "1.20" becomes 1.2.
                    ver = Double.parseDouble(String.join(".", Arrays.copyOfRange(bversion.split("\\."), 0, 2)));
                }
                case 2, 3 -> {
                    ver = Double.parseDouble(String.join(".", Arrays.copyOfRange(bversion.split("\\."), 0, 2)));
                    subver = Double.parseDouble(String.join(".", Arrays.copyOfRange(bversion.split("\\."), 2, 3)));
                }
                default -> {
                    // With no dot, the whole string is parsed, so "26" gives 26.0. With four or
                    // more dots, parseDouble throws NumberFormatException back to the caller.
                    ver = Double.parseDouble(bversion);
                }
            }
        }
        return new Double[] {ver, subver};
    }
}
