// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.PluginDescriptionFile), written from this plug-in's calls; reads plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public final class PluginDescriptionFile {
    private String name;
    private String main;
    private String version;
    private Map<String, Map<String, Object>> commands = Collections.emptyMap();

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        try {
            loadMap(new Yaml(new SafeConstructor(new LoaderOptions())).load(stream));
        } catch (YAMLException e) {
            throw new InvalidDescriptionException(e);
        }
    }

    /**
     * Only name, main, version and commands are read here, whereas Bukkit also reads entries such
     * as depend, softdepend, load order, authors and permissions.
     */
    private void loadMap(Object data) throws InvalidDescriptionException {
        if (!(data instanceof Map)) throw new InvalidDescriptionException("plugin.yml is not a map");
        Map<?, ?> map = (Map<?, ?>) data;
        if (map.get("name") == null) throw new InvalidDescriptionException("name is not defined");
        if (map.get("main") == null) throw new InvalidDescriptionException("main is not defined");
        if (map.get("version") == null) throw new InvalidDescriptionException("version is not defined");
        name = map.get("name").toString().replace(' ', '_');
        if (!name.matches("^[A-Za-z0-9 _.-]+$")) throw new InvalidDescriptionException("name '" + name + "' contains invalid characters.");
        // The main class is accepted as written, unlike Bukkit, which rejects a main class within
        // the org.bukkit package.
        main = map.get("main").toString();
        version = map.get("version").toString();
        if (map.get("commands") instanceof Map) {
            Map<String, Map<String, Object>> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> props = new LinkedHashMap<>();
                if (e.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> p : ((Map<?, ?>) e.getValue()).entrySet()) props.put(p.getKey().toString(), p.getValue());
                }
                result.put(e.getKey().toString(), props);
            }
            commands = result;
        } else if (map.get("commands") != null) {
            throw new InvalidDescriptionException("commands are of wrong type");
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
