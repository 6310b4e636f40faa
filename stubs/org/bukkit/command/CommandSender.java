// Stand-in for the Bukkit 1.12.2 API (org.bukkit.command.CommandSender), written from this plug-in's calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
