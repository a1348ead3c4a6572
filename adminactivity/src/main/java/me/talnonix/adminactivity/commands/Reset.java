package me.talnonix.adminactivity.commands;

import java.util.List;
import java.util.UUID;

import me.talnonix.adminactivity.OnlineStaffMember;
import me.talnonix.adminactivity.Utilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Handles /aa reset: zeroes every staff member's time, saved and live.
 */
public class Reset {
	
	public static void reset(Plugin plugin, CommandSender cs, String[] args) {
		//If the number of arguments is off, return
		if(args.length != 1) {
			cs.sendMessage(Utilities.format(ChatColor.DARK_RED + "Use format: /aa reset"));
			return;
		}
		
		//Send reset message
		cs.sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("ResettingMessage"))));
		
		//Get the list of staff members
		List<String> staffMembers = plugin.getConfig().getStringList("Staff Members");
		// The config is saved on every pass, so each member's zeroed time is written to the file
		// separately.
		for(String uuid : staffMembers) {
			//Set each time to 0 seconds in the config
			plugin.getConfig().set(uuid, 0);
			plugin.saveConfig();
			
			//If the player is online, set their join time to right now
			Player p = Bukkit.getPlayer(UUID.fromString(uuid));
			if(p != null && p.isOnline()) {
				OnlineStaffMember member = Utilities.getStaffMember(p.getName());
				member.setTimeOnline(0L);
				//If AFK and reset, don't break AFK time
				if(member.isAFK()) {
					// Setting join time to the AFK start makes the AFK-session term (AFK start
					// minus join) come to 0.
					member.setJoinTime(member.getAFKStartTime());
				} else {
					member.setJoinTime(System.currentTimeMillis());
				}
			}
		}
		
		//Set the time of the next reset
		plugin.getConfig().set("System Time of next reset", System.currentTimeMillis() + (plugin.getConfig().getLong("Reset Interval") * 1000));
		
		//Notify sender
		String playerMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("ResetCompleteMessage"));
		cs.sendMessage(Utilities.format(playerMessage));
		
		Long longMinutes = plugin.getConfig().getLong("Reset Interval");
        // Integer division gives whole minutes, so 90 s shows as 1.
        longMinutes /= 60;
        cs.sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("ConsoleTimeBeforeNextResetMessage").replace("%resettime%", longMinutes.toString()))));
		
	}

}
