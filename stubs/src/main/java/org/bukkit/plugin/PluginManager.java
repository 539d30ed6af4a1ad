// Stand-in for the Bukkit plugin manager: calls each registered @EventHandler method with the events of its type.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Consumer<Object>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public handler methods, inherited ones included, are found here; Bukkit also
        // registers the listener class's own non-public @EventHandler methods.
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) continue;
            handlers.add(event -> {
                if (!method.getParameterTypes()[0].isInstance(event)) return;
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    plugin.getServer().out.println("Could not pass " + event.getClass().getSimpleName() + " to the plug-in:");
                    e.getCause().printStackTrace(plugin.getServer().out);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    public void callEvent(Object event) {
        for (Consumer<Object> handler : handlers) {
            handler.accept(event);
        }
    }
}
