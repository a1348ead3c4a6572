/*
 * Shows the calling player their own online time. It is read from the in-memory OnlineStaffMember
 * record: the stored total plus the current session, counted up to now, or up to the AFK start if
 * the player is AFK. The result is formatted as HH:MM:SS.
 */
package me.talnonix.adminactivity.commands;

import java.util.concurrent.TimeUnit;

import me.talnonix.adminactivity.OnlineStaffMember;
import me.talnonix.adminactivity.Utilities;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Me {
	
	public static void me(Plugin plugin, Player p, String[] args) {
		//Wrong number of arguments
		if(args.length != 1) {
			p.sendMessage(Utilities.format(ChatColor.DARK_RED + "Use format: /aa me"));
			return;
		}
		
		//If the member is not in the list
		OnlineStaffMember member = Utilities.getStaffMember(p.getName());
		// No in-memory record means the player is not treated as staff, even if they appear on the
		// config list.
		if(member == null) {
			p.sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NotStaffMemberMessage").replace("%player%", p.getName()))));
			return;
		}
		
		Long onlineTime;
		// Counting only up to the AFK start keeps idle time out of the shown total.
		if(member.isAFK()) {
    		onlineTime = member.getTimeOnline() + (member.getAFKStartTime() - member.getJoinTime());
    	} else {
    		onlineTime = member.getTimeOnline() + (System.currentTimeMillis() - member.getJoinTime());
    	}
		
		String playerMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MeOnlineTimeMessage").replace("%onlinetime%", getTimeFormat(onlineTime)).replace("%player%", p.getName()));
		p.sendMessage(Utilities.format(playerMessage));
	}
	
	/**
	 * Same HH:MM:SS split as Check.getTimeFormat, with seconds truncated: 59,999 ms gives
	 * "00:00:59".
	 */
	public static String getTimeFormat(Long millis) {
		return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
			    TimeUnit.MILLISECONDS.toMinutes(millis) -  
			    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
			    TimeUnit.MILLISECONDS.toSeconds(millis) - 
			    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
			);
	}
	
}
