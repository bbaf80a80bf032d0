// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Listener listener, Method method, EventHandler settings) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    /** Takes each public @EventHandler method with one Event parameter. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods; Bukkit also registers the class's private handlers, and throws if
        // the plugin is disabled, an argument ignored here.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler settings = method.getAnnotation(EventHandler.class);
            if (settings != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(listener, method, settings));
            }
        }
    }

    public void clear() {
        handlers.clear();
    }

    /** Runs the handlers that take this event, from LOWEST to MONITOR. */
    public void callEvent(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Handler handler : handlers) {
                if (handler.settings().priority() == priority && handler.method().getParameterTypes()[0].isInstance(event)
                        && !(handler.settings().ignoreCancelled() && event.isCancelled())) {
                    try {
                        handler.method().invoke(handler.listener(), event);
                    } catch (InvocationTargetException e) {
                        // Rethrows; Bukkit logs a handler's exception and goes on.
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
