// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.configuration;

/** A Configuration kept in memory only. */
public class MemoryConfiguration extends Configuration {
}
