// Stand-in for the Bukkit 1.12.2 API (org.bukkit.command.SimpleCommandMap), written from this plug-in's calls.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SimpleCommandMap {
    /**
     * Starts empty; Bukkit's map starts with built-in commands such as version.
     */
    protected final Map<String, Command> knownCommands = new HashMap<>();

    public void registerAll(String fallbackPrefix, List<Command> commands) {
        for (Command c : commands) register(fallbackPrefix, c);
    }

    public boolean register(String fallbackPrefix, Command command) {
        String label = command.getName().toLowerCase(Locale.ENGLISH).trim();
        fallbackPrefix = fallbackPrefix.toLowerCase(Locale.ENGLISH).trim();
        knownCommands.put(fallbackPrefix + ":" + label, command);
        // A taken bare label is kept; Bukkit lets a command's name replace one held as another
        // command's alias.
        boolean registered = knownCommands.putIfAbsent(label, command) == null;
        for (String alias : command.getAliases()) {
            String aliasLabel = alias.toLowerCase(Locale.ENGLISH).trim();
            knownCommands.put(fallbackPrefix + ":" + aliasLabel, command);
            knownCommands.putIfAbsent(aliasLabel, command);
        }
        return registered;
    }

    public boolean dispatch(CommandSender sender, String commandLine) throws CommandException {
        String[] args = commandLine.split(" ");
        if (args.length == 0) return false;
        String sentCommandLabel = args[0].toLowerCase(Locale.ENGLISH);
        Command target = getCommand(sentCommandLabel);
        if (target == null) return false;
        try {
            target.execute(sender, sentCommandLabel, Arrays.copyOfRange(args, 1, args.length));
        } catch (CommandException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, ex);
        }
        return true;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ENGLISH));
    }
}
