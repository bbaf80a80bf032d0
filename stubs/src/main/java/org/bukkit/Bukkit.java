// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit;

public class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server running) {
        server = running;
    }
}
