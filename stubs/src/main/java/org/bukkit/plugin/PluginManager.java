// Stand-in for the Bukkit API, not Bukkit itself (see README): only what AdminActivity calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	//The listener's @EventHandler methods are called with their events until the plug-in is disabled
	void registerEvents(Listener listener, Plugin plugin);
}
