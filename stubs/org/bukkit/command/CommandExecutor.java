// Stand-in for the Bukkit 1.12.2 API (org.bukkit.command.CommandExecutor), written from this plug-in's calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
