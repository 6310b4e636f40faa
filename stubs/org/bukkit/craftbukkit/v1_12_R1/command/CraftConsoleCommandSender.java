// Stand-in for CraftBukkit 1.12.2 (org.bukkit.craftbukkit.v1_12_R1.command.CraftConsoleCommandSender): the console prints to standard output.
package org.bukkit.craftbukkit.v1_12_R1.command;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

public class CraftConsoleCommandSender implements ConsoleCommandSender {
    public void sendMessage(String message) {
        System.out.println(ChatColor.stripColor(message));
    }

    public boolean hasPermission(String name) {
        return true;
    }
}
