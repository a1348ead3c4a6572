// Stand-in for the Bukkit API, not Bukkit itself (see README): only what AdminActivity calls.
package org.bukkit.block;

public interface Skull extends BlockState {

	//The name of the player whose head the skull shows
	void setOwner(String name);
}
