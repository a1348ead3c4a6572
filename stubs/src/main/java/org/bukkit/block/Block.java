// Stand-in for the Bukkit API, not Bukkit itself (see README): only what AdminActivity calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {

	Material getType();

	//A copy of the block's state: a Sign, a Skull or a plain BlockState by its type
	BlockState getState();

	Location getLocation();

	World getWorld();
}
