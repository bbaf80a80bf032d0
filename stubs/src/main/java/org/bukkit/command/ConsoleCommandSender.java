// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** The server's console: what is sent to it prints, and is kept in messages. */
public class ConsoleCommandSender implements CommandSender {
    public final List<String> messages = new ArrayList<>();

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[console] " + message);
    }
}
