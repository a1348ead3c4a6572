/*
 * Protects and unregisters leaderboard signs. When a sign with the Top Staff header is broken at a
 * location held in the Utilities sign list, a player without aa.sign has the break cancelled.
 * Otherwise the sign's numbered config entry is deleted and saved, and the AdminSign is dropped
 * from the list.
 */
package me.talnonix.adminactivity.events;

import me.talnonix.adminactivity.AdminSign;
import me.talnonix.adminactivity.Utilities;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.Plugin;

public class BlockBreak implements Listener {

	Plugin plugin;
	
	public BlockBreak(Plugin pl){
		plugin = pl;
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e){
		if(e.getBlock().getType() != Material.SIGN && e.getBlock().getType() != Material.WALL_SIGN && e.getBlock().getType() != Material.SIGN_POST) return;
		Sign sign = (Sign) e.getBlock().getState();
		if(!sign.getLine(0).equals(ChatColor.BLUE+"[Top Staff]")) return;
		AdminSign brokenSign = null;
		for(AdminSign aSign : Utilities.getSigns()){
			if(e.getBlock().getLocation().equals(aSign.getLocation())){
				brokenSign = aSign;
				break;
			}
		}
		// Top Staff signs that are not in the list break normally.
		if(brokenSign == null) return;
		if(!Utilities.isAllowed(e.getPlayer(), "aa.sign")){
			e.setCancelled(true);
			return;
		}
		// Setting the entry to null deletes it, so SignChange.saveLocation can reuse that number
		// for a later sign.
		plugin.getConfig().set("Sign Locations." + brokenSign.getNumber(), null);
		plugin.saveConfig();
		Utilities.getSigns().remove(brokenSign);
	}
}
