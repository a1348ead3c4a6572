/*
 * Reports a staff member's accumulated online time to the sender as HH:MM:SS. Membership is
 * decided by the player's UUID string in the "Staff Members" config list. For an offline player,
 * the time comes from the config value stored under their UUID. For an online player, it comes
 * from the in-memory OnlineStaffMember record: the stored total plus the current session.
 */
package me.talnonix.adminactivity.commands;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.talnonix.adminactivity.OnlineStaffMember;
import me.talnonix.adminactivity.Utilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Check {
	
	public static void check(Plugin plugin, CommandSender cs, String[] args){
		if(args.length != 2){
			cs.sendMessage(Utilities.format(ChatColor.DARK_RED + "Use format: /aa check <playername>"));
			return;
		}
		
		List<String> uuids = plugin.getConfig().getStringList("Staff Members");
		// The name is resolved to a UUID without the player needing to be online, so offline staff
		// can be checked too.
		if(!uuids.contains(Bukkit.getOfflinePlayer(args[1]).getUniqueId().toString())){
			cs.sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NotStaffMemberMessage").replace("%player%", args[1]))));
			return;
		}
		
		//if the player is offline...
		OfflinePlayer p = Bukkit.getOfflinePlayer(args[1]);
		if(!p.isOnline()){
			// The config key is the UUID string; a staff member with no stored value reads as 0
			// and prints "00:00:00".
			cs.sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("CheckOnlineTimeMessage").replace("%onlinetime%", getTimeFormat(plugin.getConfig().getLong(p.getUniqueId().toString()))).replace("%player%", args[1]))));
			return;
		}
		//if online...
		OnlineStaffMember member = Utilities.getStaffMember(args[1]);
		// An online player on the staff list but with no in-memory record gets the not-staff reply
		// instead of a time.
		if(member == null){
			cs.sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NotStaffMemberMessage").replace("%player%", args[1]))));
			return;
		}
		Long timeOnline;
		// While AFK, the session is counted only up to the AFK start, so idle time is left out of
		// the total.
		if(member.isAFK()){
			long time = member.getAFKStartTime() - member.getJoinTime();
			timeOnline = member.getTimeOnline() + time;
		} else{
			long time = System.currentTimeMillis() - member.getJoinTime();
			timeOnline = member.getTimeOnline() + time;
		}
		String message = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("CheckOnlineTimeMessage").replace("%onlinetime%", getTimeFormat(timeOnline)).replace("%player%", args[1]));
		cs.sendMessage(Utilities.format(message));
	}
	
	/**
	 * Splits milliseconds into hours, minutes and seconds, dropping leftover milliseconds. For
	 * example, 3,725,000 ms gives hours 1, minutes 62-60=2 and seconds 3725-3720=5, so "01:02:05".
	 * Hours are not wrapped at 24: 90,000,000 ms prints "25:00:00".
	 */
	public static String getTimeFormat(Long millis){
		return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
			    TimeUnit.MILLISECONDS.toMinutes(millis) -  
			    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), 
			    TimeUnit.MILLISECONDS.toSeconds(millis) - 
			    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
			);
	}

}
