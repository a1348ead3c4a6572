// Stand-in for the Bukkit API, not Bukkit itself (see README): only what AdminActivity calls.
package org.bukkit.block;

public interface Sign extends BlockState {

	//Lines 0 to 3
	String getLine(int index);

	void setLine(int index, String line);
}
