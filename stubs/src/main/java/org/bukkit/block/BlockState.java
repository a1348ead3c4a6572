// Stand-in for the Bukkit API, not Bukkit itself (see README): only what AdminActivity calls.
package org.bukkit.block;

public interface BlockState {

	Block getBlock();

	//Writes this copy back onto its block
	void update();
}
