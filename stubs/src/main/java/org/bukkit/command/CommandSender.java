// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.command;

/** Whoever types a command: a Player or the ConsoleCommandSender. */
public interface CommandSender {
    void sendMessage(String message);
}
