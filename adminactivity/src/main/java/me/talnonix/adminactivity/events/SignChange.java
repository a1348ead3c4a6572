/*
 * Turns a sign typed as "[AA] 1", "[AA] 2" or "[AA] 3" into a Top Staff leaderboard entry. The
 * stored totals of every listed staff member are read from config and sorted from largest to
 * smallest. The requested rank's name and formatted time are written onto the sign, and
 * saveLocation queues an AdminSign under the lowest free number. A nearby skull may be set to that
 * player, and Utilities.saveSigns runs last.
 */
package me.talnonix.adminactivity.events;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.talnonix.adminactivity.AdminSign;
import me.talnonix.adminactivity.Utilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.Plugin;

public class SignChange implements Listener{
	
	private Plugin plugin;

	public SignChange(Plugin pl){
		plugin = pl;
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onSignChange(SignChangeEvent e){
		if(!e.getPlayer().hasPermission("aa.sign")){return;}
		// Any first line containing [AA] passes this check, but only the three exact forms below
		// change the sign. Other text reaches saveSigns with the sign unchanged.
		if(!e.getLine(0).contains("[AA]")){return;}
		List<String> uuids = plugin.getConfig().getStringList("Staff Members");
		// Keyed by a new Long per member, compared by identity, so staff with equal times keep
		// their own entries; the size checks below count staff members.
		IdentityHashMap<Long, OfflinePlayer> members = new IdentityHashMap<Long, OfflinePlayer>();
		for(String uuid : uuids){
			members.put(new Long(plugin.getConfig().getLong(uuid)), Bukkit.getOfflinePlayer(UUID.fromString(uuid)));
		}
		
		Object[] times = members.keySet().toArray();
		// Longs sort by value, so times[0] is the largest total. With 7200000, 3600000 and 5400000
		// ms, "[AA] 2" picks the 5400000 member and shows 01:30:00.
		Arrays.sort(times, Collections.reverseOrder());
		
		if(e.getLine(0).equals("[AA] 1")){
			// If there are fewer staff than the requested rank, the failure message is sent and
			// the method returns before saveSigns, leaving the typed text.
			if(members.size() < 1){
				e.getPlayer().sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FailedSignCreationMessage"))));
				return;
			}
			// This header is the text that BlockBreak matches to recognise leaderboard signs.
			e.setLine(0, "§9[Top Staff]");
			e.setLine(1, "§6#1");
			e.setLine(2, "§5" + members.get(times[0]).getName());
			e.setLine(3, "§5" + getTimeFormat((Long) times[0]));
			saveLocation(e.getBlock().getLocation(), members.get(times[0]), 1);
			if(plugin.getConfig().getBoolean("UseSkulls")){placeSkull(e.getBlock(), members.get(times[0]));}
		} else if(e.getLine(0).equals("[AA] 2")){
			if(members.size() < 2){
				e.getPlayer().sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FailedSignCreationMessage"))));
				return;
			}
			e.setLine(0, "§9[Top Staff]");
			e.setLine(1, "§7#2");
			e.setLine(2, "§5" + members.get(times[1]).getName());
			e.setLine(3, "§5" + getTimeFormat((Long) times[1]));
			saveLocation(e.getBlock().getLocation(), members.get(times[1]), 2);
			if(plugin.getConfig().getBoolean("UseSkulls")){placeSkull(e.getBlock(), members.get(times[1]));}
		} else if(e.getLine(0).equals("[AA] 3")){
			if(members.size() < 3){
				e.getPlayer().sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FailedSignCreationMessage"))));
				return;
			}
			e.setLine(0, "§9[Top Staff]");
			e.setLine(1, "§c#3");
			e.setLine(2, "§5" + members.get(times[2]).getName());
			e.setLine(3, "§5" + getTimeFormat((Long) times[2]));
			saveLocation(e.getBlock().getLocation(), members.get(times[2]), 3);
			if(plugin.getConfig().getBoolean("UseSkulls")){placeSkull(e.getBlock(), members.get(times[2]));}
		}
		Utilities.saveSigns();
	}
	
	/**
	 * Looks one block above the sign on the +Z, +X, -Z and then -X side and uses the first skull
	 * found. If none is found, nothing changes.
	 */
	public void placeSkull(Block b, OfflinePlayer p){
		int X = b.getLocation().getBlockX();
        int Y = b.getLocation().getBlockY();
        int Z = b.getLocation().getBlockZ();
        Block skullBlock = null;
        
        //look for a skull one block up on each horizontal side of the sign
        if(b.getWorld().getBlockAt(X, Y + 1, Z + 1).getType() == Material.SKULL){
        	skullBlock = b.getWorld().getBlockAt(X, Y + 1, Z + 1);
        } else if(b.getWorld().getBlockAt(X + 1, Y + 1, Z).getType() == Material.SKULL){
        	skullBlock = b.getWorld().getBlockAt(X + 1, Y + 1, Z);
        } else if(b.getWorld().getBlockAt(X, Y + 1, Z - 1).getType() == Material.SKULL){
        	skullBlock = b.getWorld().getBlockAt(X, Y + 1, Z - 1);
        } else if(b.getWorld().getBlockAt(X - 1, Y + 1, Z).getType() == Material.SKULL){
        	skullBlock = b.getWorld().getBlockAt(X - 1, Y + 1, Z);
        }
        
        if(skullBlock == null){return;}
        // Confirms the block state is a Skull before the cast.
        if(!(skullBlock.getState() instanceof Skull)){return;}
        Skull skull = (Skull) skullBlock.getState();
        skull.setOwner(p.getName());
        // Writes the new owner back to the block in the world.
        skull.update();
        
	}
	
	@SuppressWarnings("deprecation")
	public void saveLocation(Location loc, OfflinePlayer p, int position){
		boolean done = false;
		int i = 1;
		while(done == false){
			if(plugin.getConfig().get("Sign Locations." + i + ".X") == null){
				Utilities.getSigns().add(new AdminSign(i, loc, p, position));
				done = true;
			}
			i++;
		}
	}
	
	/**
	 * Renders milliseconds as hours:minutes:seconds, with minutes and seconds taken as remainders
	 * and hours unbounded. For example, 3723000 gives 01:02:03 and 90000000 gives 25:00:00, and
	 * leftover milliseconds are dropped.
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
