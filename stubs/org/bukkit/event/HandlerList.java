// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.HandlerList), written from this plug-in's calls.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

/** One event type's registered handlers, kept by priority; the plug-in manager fills it and fires through it. */
public class HandlerList {
    private static final List<HandlerList> all = new ArrayList<>();
    private final Map<EventPriority, List<Handler>> handlers = new EnumMap<>(EventPriority.class);

    public HandlerList() {
        for (EventPriority p : EventPriority.values()) handlers.put(p, new ArrayList<>());
        synchronized (all) {
            all.add(this);
        }
    }

    /** Registers a method of a listener (any visibility, static or not) for events of the given class. */
    public synchronized void register(Plugin plugin, Listener listener, Method method, Class<? extends Event> eventClass, EventHandler annotation) {
        method.setAccessible(true);
        handlers.get(annotation.priority()).add(new Handler(plugin, annotation.ignoreCancelled(), event -> {
            if (!eventClass.isInstance(event)) return;
            try {
                method.invoke(Modifier.isStatic(method.getModifiers()) ? null : listener, event);
            } catch (InvocationTargetException e) {
                // Names the plug-in by getName() only; Bukkit's message gives the plug-in's full
                // name with its version.
                Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + (plugin == null ? "?" : plugin.getName()), e.getCause());
            } catch (IllegalAccessException e) {
                // This exception leaves fire() and skips the handlers after it; in Bukkit an
                // access failure becomes an EventException that the plug-in manager logs before
                // going on.
                throw new IllegalStateException(e);
            }
        }));
    }

    public void fire(Event event) {
        List<Handler> snapshot = new ArrayList<>();
        synchronized (this) {
            for (EventPriority p : EventPriority.values()) snapshot.addAll(handlers.get(p));
        }
        for (Handler h : snapshot) {
            if (h.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            h.executor.accept(event);
        }
    }

    public synchronized void unregister(Plugin plugin) {
        for (List<Handler> list : handlers.values()) list.removeIf(h -> h.plugin == plugin);
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : getHandlerLists()) list.unregister(plugin);
    }

    public static List<HandlerList> getHandlerLists() {
        synchronized (all) {
            return new ArrayList<>(all);
        }
    }

    private static final class Handler {
        final Plugin plugin;
        final boolean ignoreCancelled;
        final Consumer<Event> executor;

        Handler(Plugin plugin, boolean ignoreCancelled, Consumer<Event> executor) {
            this.plugin = plugin;
            this.ignoreCancelled = ignoreCancelled;
            this.executor = executor;
        }
    }
}
