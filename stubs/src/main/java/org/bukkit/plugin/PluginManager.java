// Stand-in for the Bukkit API's PluginManager: keeps listeners and fires events to them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Object[]> handlers = new ArrayList<Object[]>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Ignores the plugin argument, where Bukkit refuses listeners from a plug-in that is not
        // enabled.
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1)
                handlers.add(new Object[] {listener, method});
    }

    /** Runs every handler whose parameter the event is an instance of, LOWEST priority first, unless it ignores a cancelled one. */
    public void callEvent(Event event) {
        List<Object[]> matching = new ArrayList<Object[]>();
        for (Object[] handler : handlers)
            if (((Method) handler[1]).getParameterTypes()[0].isInstance(event))
                matching.add(handler);
        matching.sort(Comparator.comparing(handler -> ((Method) handler[1]).getAnnotation(EventHandler.class).priority()));
        for (Object[] handler : matching) {
            if (((Method) handler[1]).getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof Cancellable
                    && ((Cancellable) event).isCancelled())
                continue;
            try {
                ((Method) handler[1]).invoke(handler[0], event);
            } catch (ReflectiveOperationException e) {
                // A throwing handler stops the event here, while Bukkit logs the error and goes on
                // to the next handler.
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
            }
        }
    }
}
