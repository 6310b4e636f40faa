// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.SimplePluginManager), written from this plug-in's calls.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final SimpleCommandMap commandMap;
    private final JavaPluginLoader loader;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public SimplePluginManager(Server server, SimpleCommandMap commandMap) {
        this.server = server;
        this.commandMap = commandMap;
        this.loader = new JavaPluginLoader(server);
    }

    /** Stands in for loadPlugin(File): the plug-in's classes are already on the class path. */
    public synchronized Plugin loadPlugin(PluginDescriptionFile description, File dataFolder) throws InvalidPluginException {
        if (plugins.containsKey(description.getName())) {
            throw new InvalidPluginException("Ambiguous plugin name `" + description.getName() + "'");
        }
        Plugin plugin = loader.loadPlugin(description, dataFolder);
        plugins.put(description.getName(), plugin);
        return plugin;
    }

    public synchronized Plugin getPlugin(String name) {
        return plugins.get(name.replace(' ', '_'));
    }

    public synchronized Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    public boolean isPluginEnabled(String name) {
        return isPluginEnabled(getPlugin(name));
    }

    public synchronized boolean isPluginEnabled(Plugin plugin) {
        return plugin != null && plugins.containsValue(plugin) && plugin.isEnabled();
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        commandMap.registerAll(plugin.getDescription().getName(), PluginCommandYamlParser.parse(plugin));
        // No HandlerList.bakeAll follows this call, unlike Bukkit, which bakes all handler lists
        // after enabling a plug-in.
        loader.enablePlugin(plugin);
    }

    public void disablePlugins() {
        Plugin[] all = getPlugins();
        for (int i = all.length - 1; i >= 0; i--) disablePlugin(all[i]);
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        // These steps run unguarded, so an exception in one skips the rest, whereas Bukkit catches
        // and logs a failure of each step and also unregisters the plug-in's messaging channels.
        loader.disablePlugin(plugin);
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        HandlerList.unregisterAll(plugin);
    }

    public void callEvent(Event event) {
        // No thread checks are made, whereas Bukkit throws IllegalStateException when an
        // asynchronous event is fired while holding this lock or from the main thread, or a
        // synchronous one is fired off the main thread.
        if (event.isAsynchronous()) {
            event.getHandlers().fire(event);
        } else {
            synchronized (this) {
                event.getHandlers().fire(event);
            }
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        }
        Set<Method> methods = new LinkedHashSet<>();
        for (Method m : listener.getClass().getMethods()) methods.add(m);
        for (Method m : listener.getClass().getDeclaredMethods()) methods.add(m);
        for (Method method : methods) {
            EventHandler eh = method.getAnnotation(EventHandler.class);
            if (eh == null || method.isBridge() || method.isSynthetic()) continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                plugin.getLogger().severe(plugin.getDescription().getFullName()
                        + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString()
                        + "\" in " + listener.getClass());
                continue;
            }
            Class<? extends Event> eventClass = params[0].asSubclass(Event.class);
            handlerList(eventClass).register(plugin, listener, method, eventClass, eh);
        }
    }

    private static HandlerList handlerList(Class<? extends Event> type) {
        Class<? extends Event> owner = registrationClass(type);
        try {
            Method method = owner.getDeclaredMethod("getHandlerList");
            method.setAccessible(true);
            return (HandlerList) method.invoke(null);
        } catch (Exception e) {
            throw new IllegalPluginAccessException(e.toString());
        }
    }

    private static Class<? extends Event> registrationClass(Class<? extends Event> clazz) {
        try {
            clazz.getDeclaredMethod("getHandlerList");
            return clazz;
        } catch (NoSuchMethodException e) {
            Class<?> parent = clazz.getSuperclass();
            if (parent != null && !parent.equals(Event.class) && Event.class.isAssignableFrom(parent)) {
                return registrationClass(parent.asSubclass(Event.class));
            }
            throw new IllegalPluginAccessException("Unable to find handler list for event " + clazz.getName()
                    + ". Static getHandlerList method required!");
        }
    }
}
