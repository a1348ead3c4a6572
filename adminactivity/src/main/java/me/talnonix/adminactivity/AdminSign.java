package me.talnonix.adminactivity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

/**
 * A leaderboard sign. Its number is its key under "Sign Locations" in the config.
 */
public class AdminSign {

	private int number;
	// Location of the sign
	private Location loc;
	// Player shown on the sign
	private OfflinePlayer p;
	// 1 = top, 2 = 2nd pos, 3 = 3rd
	private int position;
	
	/**
	 * Position 1 to 3 selects the 1st to 3rd highest stored time in updateSigns.
	 */
	public AdminSign(int number, Location loc, OfflinePlayer p, int position) {
		this.number = number;
		this.loc = loc;
		this.p = p;
		this.position = position;
	}
	
	//get signs position in leaderboard
	public int getPosition() {
		return position;
	}
	
	//get sign location
	public Location getLocation() {
		return loc;
	}
	
	//get the number of sign
	public int getNumber() {
		return number;
	}
	
	//get the player shown on sign
	public OfflinePlayer getPlayer() {
		return p;
	}
	
	//Set new player on sign
	public void setPlayer(OfflinePlayer p) {
		this.p = p;
	}
}
