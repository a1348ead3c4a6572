/*
 * Each chat message from a staff member resets their tracked counter. The staff check runs first,
 * so getStaffMember is only asked for names that Utilities reports as staff.
 */
package me.talnonix.adminactivity.events;

import me.talnonix.adminactivity.OnlineStaffMember;
import me.talnonix.adminactivity.Utilities;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener {

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){
		if(!Utilities.isStaffMember(e.getPlayer().getName())) return;
		OnlineStaffMember member = Utilities.getStaffMember(e.getPlayer().getName());
		member.resetCounter();
	}
}
