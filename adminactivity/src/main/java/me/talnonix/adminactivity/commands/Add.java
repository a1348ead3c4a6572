package me.talnonix.adminactivity.commands;

import java.util.ArrayList;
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
 * Handles /aa add: a player must be online to be added, and is then saved to the staff list and
 * tracked in memory straight away.
 */
public class Add {
	
	public static void add(Plugin plugin, CommandSender cs, String[] args) {
		// Every stored entry is parsed as a UUID before the arguments are checked, so a malformed
		// entry throws before any usage message is sent.
		List<String> uuids = plugin.getConfig().getStringList("Staff Members");
		List<UUID> staffMembers = new ArrayList<UUID>();
		for(String uuid : uuids) {
			staffMembers.add(UUID.fromString(uuid));
		}
		
		//Wrong number of arguments
		if(args.length != 2) {
			cs.sendMessage(Utilities.format(ChatColor.DARK_RED + "Use format: /aa add <playername>"));
			return;
		}
		
		// getPlayer only matches online players, so an offline name gets the not-online message.
		Player p = Bukkit.getServer().getPlayer(args[1]);
		//If the player is not online
		if(p == null) {
			cs.sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PlayerNotOnlineMessage").replace("%player%", args[1]))));
			return;
		}
		
		//If the player is already a staff member
		if(staffMembers.contains(p.getUniqueId())) {
			cs.sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("AlreadyStaffMessage").replace("%player%", args[1]))));
			return;
		}
		
		//If everything works, add player to the staff list
		uuids.add(p.getUniqueId().toString());
		// The list is written back and saved so the new member survives a restart.
		plugin.getConfig().set("Staff Members", uuids);
		plugin.saveConfig();
		
		//Add player to the online list
		Utilities.getMembers().add(new OnlineStaffMember(p, System.currentTimeMillis(), p.getLocation(), 0L));
		
		
		//The message to send to the cs
		String adminMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PlayerAddMessage").replace("%player%", args[1]));
		
		cs.sendMessage(Utilities.format(adminMessage));
	}
}
