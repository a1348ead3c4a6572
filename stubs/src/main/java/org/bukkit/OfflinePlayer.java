// Stand-in for the Bukkit API, not Bukkit itself (see README): only what AdminActivity calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	boolean isOnline();

	UUID getUniqueId();

	//The name from the player's last join, or null if they never joined
	String getName();
}
