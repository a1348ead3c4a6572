// Stand-in for the Bukkit API, not Bukkit itself (see README): only what AdminActivity calls.
package org.bukkit.command;

/**
 * A command that the server runs; the plug-in only receives it.
 */
public abstract class Command {
}
