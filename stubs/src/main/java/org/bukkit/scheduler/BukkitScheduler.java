// Stand-in for the Bukkit API, not Bukkit itself (see README): only what AdminActivity calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	//Runs the task first after delay ticks, then every period ticks, until the plug-in is disabled
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
