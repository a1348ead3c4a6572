package me.talnonix.adminactivity.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.talnonix.adminactivity.Utilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Handles /aa remove: works for offline players too, using the stored UUID list.
 */
public class Remove {
	
	public static void remove(Plugin plugin, CommandSender cs, String[]args) {
		List<String> uuids = plugin.getConfig().getStringList("Staff Members");
		List<UUID> staffMembers = new ArrayList<UUID>();
		for(String uuid : uuids) {
			staffMembers.add(UUID.fromString(uuid));
		}
		
		//Wrong number of arguments
		if(args.length != 2) {
			cs.sendMessage(Utilities.format(ChatColor.DARK_RED + "Use format: /aa remove <playername>"));
			return;
		}
		
		//If the player you are trying to remove is not a staff member
		OfflinePlayer p = Bukkit.getOfflinePlayer(args[1]);
		if(!staffMembers.contains(p.getUniqueId())) {
			cs.sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NotStaffMemberMessage").replace("%player%", args[1]))));
			return;
		}
		
		//If all passes, remove the player from the staff list and remove the stored time
		uuids.remove(p.getUniqueId().toString());
		plugin.getConfig().set("Staff Members", uuids);
		// Setting the UUID key to null deletes that member's saved online time.
		plugin.getConfig().set(p.getUniqueId().toString(), null);
		plugin.saveConfig();
		
		//Message to send the sender
		String adminMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PlayerRemoveMessage").replace("%player%", args[1]));
		
		cs.sendMessage(Utilities.format(adminMessage));
		
		// Drops the in-memory entry after the config is saved, looked up by the name as typed.
		Utilities.getMembers().remove(Utilities.getStaffMember(args[1]));
	}
	
}
