// Stands in for the Paper server: the one running server, with its plugin manager and scheduler.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final String minecraftVersion;
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long currentTick;

    public StandInServer(String minecraftVersion) {
        this.minecraftVersion = minecraftVersion;
        Bukkit.setServer(this);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public String getMinecraftVersion() {
        return minecraftVersion;
    }

    @Override
    public String getBukkitVersion() {
        return minecraftVersion + "-R0.1-SNAPSHOT";
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: " + minecraftVersion + ")";
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found and handler priorities are ignored, while Bukkit also
        // registers handlers that are declared non-public.
        for(Method m : listener.getClass().getMethods()) {
            if(m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) handlers.add(Map.entry(listener, m));
        }
    }

    /**
     * Hands the event to every registered handler whose parameter takes it.
     */
    @Override
    public void callEvent(Event event) {
        for(Map.Entry<Listener, Method> h : handlers) {
            if(!h.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                h.getValue().invoke(h.getKey(), event);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                // Stops at the first failing handler and throws, while Paper logs the error and
                // goes on to the remaining handlers.
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + h.getKey().getClass().getSimpleName(), ex);
            }
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(Map.entry(currentTick + delay, task));
        return new BukkitTask() {};
    }

    /**
     * Lets the given number of ticks pass, running each task when its tick comes.
     */
    public void tick(long ticks) {
        for(long i = 0; i < ticks; i++) {
            currentTick++;
            List<Map.Entry<Long, Runnable>> due = tasks.stream().filter(t -> t.getKey() <= currentTick).toList();
            tasks.removeAll(due);
            due.forEach(t -> t.getValue().run());
        }
    }
}
