package me.talnonix.adminactivity;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Session state for one online staff member. Their total is timeOnline plus (now, or afkStartTime
 * while AFK) minus joinTime.
 */
public class OnlineStaffMember {

	//The User that has joined
	public Player player;
	//The time they first joined
	public Long joinTime;
	//The location they were standing in at the last check
	public Location lastLocation;
	//Every second this value moves up by one if they havent moved at all from their last loc.
	//once it reaches the "AFK Time" in the config they get counted as "not active"
	//they still can have an online time though
	public Integer counter;
	//Boolean for acitvity handler if AFK
	public boolean afk;
	//time they went AFK
	public Long afkStartTime;
	//The total amount of time on player has
	public Long timeOnline;
	
	/**
	 * Starts not AFK with a zero counter. An AFK start of 0 means no AFK period yet.
	 */
	public OnlineStaffMember(Player p, Long jt, Location ll, Long time) {
		counter = 0;
		afk = false;
		afkStartTime = 0L;
		player = p;
		joinTime = jt;
		lastLocation = ll;
		timeOnline = time;
	}
	
	//gets the player involved in the OSM
	public Player getPlayer() {
		return player;
	}
	
	//gets the time this player joined / last reset time 
	public Long getJoinTime() {
		return joinTime;
	}
	
	//set the join time of an admin
	public void setJoinTime(Long time) {
		joinTime = time;
	}
	
	//gets last known location of a player
	public Location getLastLoc() {
		return lastLocation;
	}
	
	//sets the last known location of a player
	public void setLastLoc(Location loc) {
		lastLocation = loc;
	}
	
	//get counter of AFK ticks
	public Integer getCounter() {
		return counter;
	}
	
	//increase counter once if still in same spot
	public void increaseCounter() {
		counter++;
	}
	
	//reset the counter if moves
	public void resetCounter() {
		counter = 0;
	}
	
	//Check if player involved is AFK
	public boolean isAFK() {
		return afk;
	}
	
	//change afk status
	public void changeAFKStatus(boolean status) {
		afk = status;
	}
	
	//when they first went AFK
	public void setAFKStartTime(Long time) {
		afkStartTime = time;
	}
	
	//time at they went AFK
	public Long getAFKStartTime() {
		return afkStartTime;
	}
	
	//reset the afk start time
	public void resetAFKStartTime() {
		afkStartTime = 0L;
	}
	
	//get the time they've been online
	public Long getTimeOnline() {
		return timeOnline;
	}
	
	//set the time they been online
	//This is typically used to reset the time to 0
	public void setTimeOnline(Long time) {
		timeOnline = time;
	}
}
