// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.entity;

public enum EntityType { PLAYER, ZOMBIE, ARROW, PRIMED_TNT }
