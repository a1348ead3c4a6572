// Stand-in for the Bukkit API, not Bukkit itself (see README): only what AdminActivity calls.
package org.bukkit;

import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	Logger getLogger();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	//Online players only, by name ignoring case
	Player getPlayer(String name);

	//Online players only
	Player getPlayer(UUID id);

	//The online Player while that player is online
	OfflinePlayer getOfflinePlayer(UUID id);

	OfflinePlayer getOfflinePlayer(String name);

	World getWorld(String name);
}
