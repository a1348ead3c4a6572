/*
 * Banks a leaving staff member's session into config. The session length is added to the total
 * loaded at join and written under the player's UUID, and then the member is taken off the online
 * list.
 */
package me.talnonix.adminactivity.events;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.talnonix.adminactivity.OnlineStaffMember;
import me.talnonix.adminactivity.Utilities;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class PlayerLeave implements Listener{

	Plugin plugin;
	
	public PlayerLeave(Plugin pl){
		plugin = pl;
	}
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e){
		List<String> uuids = plugin.getConfig().getStringList("Staff Members");
		List<UUID> staffMembers = new ArrayList<>();
		for(String uuid : uuids){
			staffMembers.add(UUID.fromString(uuid));
		}
		if(!staffMembers.contains(e.getPlayer().getUniqueId())) return;
		OnlineStaffMember member = Utilities.getStaffMember(e.getPlayer().getName());
		// AFK time is left out by ending the session at the AFK start. For example, a join at
		// 1000, AFK from 61000 and a stored total of 5000 write 65000.
		if(member.isAFK()){
			Long timeOnline = member.getAFKStartTime() - member.getJoinTime();
			plugin.getConfig().set(e.getPlayer().getUniqueId().toString(), member.getTimeOnline() + timeOnline);
			plugin.saveConfig();
		} else {
			Long timeOnline = System.currentTimeMillis() - member.getJoinTime();
			plugin.getConfig().set(e.getPlayer().getUniqueId().toString(), member.getTimeOnline() + timeOnline);
			plugin.saveConfig();
		}
		// Removed only after saving, because the values written above come from this object.
		Utilities.getMembers().remove(member);
	}
}
