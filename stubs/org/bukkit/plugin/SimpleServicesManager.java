// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.SimpleServicesManager), written from this plug-in's calls.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleServicesManager implements ServicesManager {
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> providers = new HashMap<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        synchronized (providers) {
            List<RegisteredServiceProvider<?>> list = providers.computeIfAbsent(service, k -> new ArrayList<>());
            // No ServiceRegisterEvent is fired here, unlike Bukkit.
            list.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
            Collections.sort(list);
        }
    }

    public void unregisterAll(Plugin plugin) {
        synchronized (providers) {
            // No ServiceUnregisterEvent is fired, and lists left empty stay in the map, unlike
            // Bukkit.
            for (List<RegisteredServiceProvider<?>> list : providers.values()) list.removeIf(p -> p.getPlugin() == plugin);
        }
    }

    public <T> T load(Class<T> service) {
        RegisteredServiceProvider<T> registration = getRegistration(service);
        return registration == null ? null : registration.getProvider();
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        synchronized (providers) {
            List<RegisteredServiceProvider<?>> list = providers.get(service);
            return list == null || list.isEmpty() ? null : (RegisteredServiceProvider<T>) list.get(0);
        }
    }
}
