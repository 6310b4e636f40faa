// Stand-in for the Bukkit 1.12.2 API (org.bukkit.command.PluginCommandYamlParser), written from this plug-in's calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class PluginCommandYamlParser {
    public static List<Command> parse(Plugin plugin) {
        List<Command> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            if (entry.getKey().contains(":")) {
                plugin.getLogger().severe("Could not load command " + entry.getKey() + " for plugin " + plugin.getName()
                        + ": Illegal Characters");
                continue;
            }
            PluginCommand command = new PluginCommand(entry.getKey(), plugin);
            Map<String, Object> props = entry.getValue();
            if (props.get("usage") != null) command.setUsage(props.get("usage").toString());
            if (props.get("permission") != null) command.setPermission(props.get("permission").toString());
            if (props.get("permission-message") != null) command.setPermissionMessage(props.get("permission-message").toString());
            // Unlike Bukkit, the description key is not read here, and aliases containing a colon
            // are kept rather than logged and skipped.
            Object aliases = props.get("aliases");
            if (aliases instanceof List) {
                List<String> names = new ArrayList<>();
                for (Object o : (List<?>) aliases) names.add(o.toString());
                command.setAliases(names);
            } else if (aliases != null) {
                command.setAliases(List.of(aliases.toString()));
            }
            result.add(command);
        }
        return result;
    }
}
