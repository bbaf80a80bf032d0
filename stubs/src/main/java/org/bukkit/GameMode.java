// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE }
