package me.talnonix.adminactivity.events;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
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
	
	@EventHandler
	public void onSignChange(SignChangeEvent e){
		// An unpermitted player or a first line without "[AA]" leaves the sign untouched.
		if(!Utilities.isAllowed(e.getPlayer(), "aa.sign")) return;
		if(!e.getLine(0).contains("[AA]")) return;
		List<String> uuids = plugin.getConfig().getStringList("Staff Members");
		// Members are keyed by total time, so staff with equal totals collapse into one entry, and
		// the later one in the list wins.
		HashMap<Long, OfflinePlayer> members = new HashMap<>();
		for(String uuid : uuids){
			members.put(plugin.getConfig().getLong(uuid), Bukkit.getOfflinePlayer(UUID.fromString(uuid)));
		}
		Object[] times = members.keySet().toArray();
		// In descending order, times[0] is the largest total and times[2] the third largest.
		Arrays.sort(times, Collections.reverseOrder());
		// Only "[AA] 1" to "[AA] 3" build a sign. Other lines containing "[AA]" keep their text
		// but still reach saveSigns.
		if(e.getLine(0).equals("[AA] 1")){
			// Rank N needs at least N distinct totals.
			if(members.size() < 1){
				e.getPlayer().sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FailedSignCreationMessage"))));
				return;
			}
			e.setLine(0, ChatColor.BLUE + "[Top Staff]");
			e.setLine(1, ChatColor.GOLD + "#1");
			e.setLine(2, ChatColor.DARK_PURPLE + members.get(times[0]).getName());
			e.setLine(3, ChatColor.DARK_PURPLE + getTimeFormat((Long) times[0]));
			saveLocation(e.getBlock().getLocation(), members.get(times[0]), 1);
			if(plugin.getConfig().getBoolean("UseSkulls")){
				placeSkull(e.getBlock(), members.get(times[0]));
			}
		} else if(e.getLine(0).equals("[AA] 2")){
			if(members.size() < 2){
				e.getPlayer().sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FailedSignCreationMessage"))));
				return;
			}
			e.setLine(0, ChatColor.BLUE + "[Top Staff]");
			e.setLine(1, ChatColor.GRAY + "#2");
			e.setLine(2, ChatColor.DARK_PURPLE + members.get(times[1]).getName());
			e.setLine(3, ChatColor.DARK_PURPLE + getTimeFormat((Long) times[1]));
			saveLocation(e.getBlock().getLocation(), members.get(times[1]), 2);
			if(plugin.getConfig().getBoolean("UseSkulls")){
				placeSkull(e.getBlock(), members.get(times[1]));
			}
		} else if(e.getLine(0).equals("[AA] 3")){
			if(members.size() < 3){
				e.getPlayer().sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FailedSignCreationMessage"))));
				return;
			}
			e.setLine(0, ChatColor.BLUE + "[Top Staff]");
			e.setLine(1, ChatColor.RED + "#3");
			e.setLine(2, ChatColor.DARK_PURPLE + members.get(times[2]).getName());
			e.setLine(3, ChatColor.DARK_PURPLE + getTimeFormat((Long) times[2]));
			saveLocation(e.getBlock().getLocation(), members.get(times[2]), 3);
			if(plugin.getConfig().getBoolean("UseSkulls")){
				placeSkull(e.getBlock(), members.get(times[2]));
			}
		}
		Utilities.saveSigns();
	}
	
	public void placeSkull(Block b, OfflinePlayer p){
		int X = b.getLocation().getBlockX(), Y = b.getLocation().getBlockY(), Z = b.getLocation().getBlockZ();
		Block skullBlock = null;
		// Looks one block up and one step sideways, checking +Z, +X, -Z, -X in that order. The
		// first skull found gets the owner.
		if(b.getWorld().getBlockAt(X, Y + 1, Z + 1).getType() == Material.SKULL) skullBlock = b.getWorld().getBlockAt(X, Y + 1, Z + 1);
		else if(b.getWorld().getBlockAt(X + 1, Y + 1, Z).getType() == Material.SKULL) skullBlock = b.getWorld().getBlockAt(X + 1, Y + 1, Z);
		else if(b.getWorld().getBlockAt(X, Y + 1, Z - 1).getType() == Material.SKULL) skullBlock = b.getWorld().getBlockAt(X, Y + 1, Z - 1);
		else if(b.getWorld().getBlockAt(X - 1, Y + 1, Z).getType() == Material.SKULL) skullBlock = b.getWorld().getBlockAt(X - 1, Y + 1, Z);
		if(skullBlock == null) return;
		// The block state is checked before the cast, so a non-Skull state ends the call quietly.
		if(!(skullBlock.getState() instanceof Skull)) return;
		Skull skull = (Skull) skullBlock.getState();
		skull.setOwner(p.getName());
		// Without update the new owner is not written back to the block.
		skull.update();
	}
	
	// Registers the sign under the first sign number not yet used in the config
	public void saveLocation(Location loc, OfflinePlayer p, int position){
		// The sign number i is separate from position, which is the rank 1 to 3 shown on the sign.
		boolean done = false;
		int i = 1;
		while(done != true){
			if(plugin.getConfig().get("Sign Locations." + i + ".X") == null){
				Utilities.getSigns().add(new AdminSign(i, loc, p, position));
				done = true;
			}
			i++;
		}
	}
	
	public static String getTimeFormat(Long millis){
		// Hours are not capped at 24. For example, 90061000 ms gives "25:01:01".
		String time = String.format("%02d:%02d:%02d", 
			    TimeUnit.MILLISECONDS.toHours(millis),
			    TimeUnit.MILLISECONDS.toMinutes(millis) - 
			    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
			    TimeUnit.MILLISECONDS.toSeconds(millis) - 
			    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
			);
		return time;
	}
	
}
