// Stand-in for the Bukkit 1.12.2 API (org.bukkit.configuration.MemorySection), written from this plug-in's calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final String fullPath;

    protected MemorySection() {
        if (!(this instanceof Configuration)) {
            throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
        }
        this.fullPath = "";
        this.root = (Configuration) this;
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        if (parent == null) throw new IllegalArgumentException("Parent cannot be null");
        if (path == null) throw new IllegalArgumentException("Path cannot be null");
        this.root = parent.getRoot();
        this.fullPath = parent.getCurrentPath().isEmpty() ? path : parent.getCurrentPath() + '.' + path;
    }

    private static void checkPath(String path) {
        if (path == null) throw new IllegalArgumentException("Path cannot be null");
    }

    /**
     * Keys from the defaults are never added here; Bukkit adds them when the root's copyDefaults
     * option is on.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> result = new LinkedHashSet<>();
        collect(this, "", deep, result, null);
        return result;
    }

    /**
     * Default values are likewise left out, where Bukkit includes them when copyDefaults is on.
     */
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<>();
        collect(this, "", deep, null, result);
        return result;
    }

    private static void collect(MemorySection section, String prefix, boolean deep, Set<String> keys, Map<String, Object> values) {
        for (Map.Entry<String, Object> e : section.map.entrySet()) {
            String key = prefix + e.getKey();
            if (keys != null) keys.add(key);
            if (values != null) values.put(key, e.getValue());
            if (deep && e.getValue() instanceof MemorySection) {
                collect((MemorySection) e.getValue(), key + '.', true, keys, values);
            }
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getCurrentPath() {
        return fullPath;
    }

    public Configuration getRoot() {
        return root;
    }

    public Object get(String path) {
        return get(path, getDefault(path));
    }

    public Object get(String path, Object def) {
        checkPath(path);
        if (path.isEmpty()) return this;
        MemorySection section = this;
        int start = 0, dot;
        // Paths always split on a dot here, while Bukkit splits on the separator set in the root's
        // options.
        while ((dot = path.indexOf('.', start)) != -1) {
            Object next = section.map.get(path.substring(start, dot));
            if (!(next instanceof MemorySection)) return def;
            section = (MemorySection) next;
            start = dot + 1;
        }
        Object value = section.map.get(path.substring(start));
        return value == null ? def : value;
    }

    protected Object getDefault(String path) {
        checkPath(path);
        Configuration defaults = root.getDefaults();
        if (defaults == null || path.isEmpty()) return null;
        return defaults.get(fullPath.isEmpty() ? path : fullPath + '.' + path);
    }

    public void set(String path, Object value) {
        checkPath(path);
        if (path.isEmpty()) throw new IllegalArgumentException("Cannot set to an empty path");
        MemorySection section = this;
        int start = 0, dot;
        while ((dot = path.indexOf('.', start)) != -1) {
            String node = path.substring(start, dot);
            Object next = section.map.get(node);
            if (!(next instanceof MemorySection)) {
                if (value == null) return;
                next = section.createSection(node);
            }
            section = (MemorySection) next;
            start = dot + 1;
        }
        String key = path.substring(start);
        if (value == null) section.map.remove(key);
        else section.map.put(key, value);
    }

    public ConfigurationSection createSection(String path) {
        checkPath(path);
        if (path.isEmpty()) throw new IllegalArgumentException("Cannot create section at empty path");
        MemorySection section = this;
        int start = 0, dot;
        while ((dot = path.indexOf('.', start)) != -1) {
            String node = path.substring(start, dot);
            Object next = section.map.get(node);
            section = next instanceof MemorySection ? (MemorySection) next : (MemorySection) section.createSection(node);
            start = dot + 1;
        }
        String key = path.substring(start);
        MemorySection result = new MemorySection(section, key);
        section.map.put(key, result);
        return result;
    }

    public String getString(String path) {
        return getString(path, toStringOrNull(getDefault(path)));
    }

    public String getString(String path, String def) {
        Object val = get(path, def);
        return val != null ? val.toString() : def;
    }

    private static String toStringOrNull(Object o) {
        return o == null ? null : o.toString();
    }

    public int getInt(String path) {
        Object def = getDefault(path);
        return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    public int getInt(String path, int def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).intValue() : def;
    }

    public boolean getBoolean(String path) {
        Object def = getDefault(path);
        return getBoolean(path, def instanceof Boolean && (Boolean) def);
    }

    public boolean getBoolean(String path, boolean def) {
        Object val = get(path, def);
        return val instanceof Boolean ? (Boolean) val : def;
    }

    public double getDouble(String path) {
        Object def = getDefault(path);
        return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0);
    }

    public double getDouble(String path, double def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).doubleValue() : def;
    }

    public long getLong(String path) {
        Object def = getDefault(path);
        return getLong(path, def instanceof Number ? ((Number) def).longValue() : 0);
    }

    public long getLong(String path, long def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).longValue() : def;
    }

    public List<?> getList(String path) {
        Object val = get(path);
        // A value that is present but not a list gives null here; Bukkit returns the default
        // instead when that is a list.
        return val instanceof List ? (List<?>) val : null;
    }

    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        List<String> result = new ArrayList<>();
        if (list == null) return result;
        for (Object o : list) {
            if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                result.add(String.valueOf(o));
            }
        }
        return result;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object val = get(path, null);
        if (val != null) return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
        return getDefault(path) instanceof ConfigurationSection ? createSection(path) : null;
    }
}
