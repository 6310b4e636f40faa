// Stand-in for the Bukkit 1.12.2 API (org.bukkit.command.CommandException), written from this plug-in's calls.
package org.bukkit.command;

public class CommandException extends RuntimeException {
    public CommandException(String msg) {
        super(msg);
    }

    public CommandException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
