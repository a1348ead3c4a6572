/*
 * Starts tracking a staff member on join by adding an OnlineStaffMember that holds the join time,
 * the join location and the stored total from config, which PlayerLeave later reads back.
 */
package me.talnonix.adminactivity.events;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.talnonix.adminactivity.OnlineStaffMember;
import me.talnonix.adminactivity.Utilities;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class PlayerJoin implements Listener{

	Plugin plugin;
	
	public PlayerJoin(Plugin pl){
		plugin = pl;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		List<String> uuids = plugin.getConfig().getStringList("Staff Members");
		List<UUID> staffMembers = new ArrayList<>();
		for(String uuid : uuids){
			// A malformed UUID string in the list throws IllegalArgumentException and ends the
			// handler.
			staffMembers.add(UUID.fromString(uuid));
		}
		if(!staffMembers.contains(e.getPlayer().getUniqueId())) return;
		// A member with no stored total starts from 0, the default of getLong.
		Utilities.getMembers().add(new OnlineStaffMember(e.getPlayer(), System.currentTimeMillis(), e.getPlayer().getLocation(), plugin.getConfig().getLong(e.getPlayer().getUniqueId().toString())));
	}
}
