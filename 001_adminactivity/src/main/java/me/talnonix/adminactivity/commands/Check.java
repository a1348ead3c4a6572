package me.talnonix.adminactivity.commands;

import java.util.concurrent.TimeUnit;

import me.talnonix.adminactivity.OnlineStaffMember;
import me.talnonix.adminactivity.Utilities;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Handles /aa check: shows another staff member's total online time.
 */
public class Check {
	
	public static void check(Plugin plugin, CommandSender cs, String[] args) {
		//Check the length of args
		if(args.length != 2) {
			cs.sendMessage(Utilities.format(ChatColor.DARK_RED + "Use format: /aa check <playername>"));
			return;
		}
		
		//If the member is not in the list, return
		OnlineStaffMember member = Utilities.getStaffMember(args[1]);
		// A null result means no tracked member matched the given name.
		if(member == null) {
			cs.sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NotStaffMemberMessage").replace("%player%", args[1]))));
			return;
		}
		
		Long onlineTime;
		// While AFK, counting stops at the AFK start, so the current session runs from join to AFK
		// start rather than to now.
		if(member.isAFK()) {
    		onlineTime = member.getTimeOnline() + (member.getAFKStartTime() - member.getJoinTime());
    	} else {
    		onlineTime = member.getTimeOnline() + (System.currentTimeMillis() - member.getJoinTime());
    	}
		
		String playerMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("CheckOnlineTimeMessage").replace("%onlinetime%", getTimeFormat(onlineTime)).replace("%player%", args[1]));
		cs.sendMessage(Utilities.format(playerMessage));
	}
	
	/**
	 * Hours are not wrapped at 24, while minutes and seconds are remainders. Example: 3,725,000 ms
	 * gives 01:02:05, and 90,000,000 ms gives 25:00:00.
	 */
	public static String getTimeFormat(Long millis) {
		String time = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
			    TimeUnit.MILLISECONDS.toMinutes(millis) -  
			    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), 
			    TimeUnit.MILLISECONDS.toSeconds(millis) - 
			    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
			);
		return time;
	}
	
}
