// Stand-in for the Bukkit 1.12.2 API (org.bukkit.command.ConsoleCommandSender), written from this plug-in's calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
