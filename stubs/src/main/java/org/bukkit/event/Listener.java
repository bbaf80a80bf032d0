// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.event;

/** Marks a class whose @EventHandler methods PluginManager.registerEvents takes. */
public interface Listener {
}
