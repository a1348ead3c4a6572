// Stand-in for the Bukkit API, not Bukkit itself (see README): only what AdminActivity calls.
package org.bukkit;

public enum Material {
	AIR, SIGN, SIGN_POST, WALL_SIGN, SKULL
}
