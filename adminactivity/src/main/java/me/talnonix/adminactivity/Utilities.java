/*
 * Holds the plugin's shared static state, the online staff list and the leaderboard sign list, and
 * the helpers that use it. init must run before any method that reads plugin, staff or signs,
 * since it sets all three. updateSigns first calls updateTimes so each online member's current
 * session is written into the config. It then ranks every staff UUID by its stored total, writes
 * the top three names and times onto their signs, can set a nearby skull's owner, and persists the
 * signs through saveSigns.
 */
package me.talnonix.adminactivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Utilities {

	//List of staff members
	public static List<OnlineStaffMember> staff;
	//List of Sign's
	public static List<AdminSign> signs;
	
	/**
	 * Set by init and used for every config read and save in this class.
	 */
	private static Plugin plugin;
	
	//Init method for staff list and sign list
	
	public static void init(Plugin pl) {
		plugin = pl;
		staff = new ArrayList<OnlineStaffMember>();
		signs = new ArrayList<AdminSign>();
		// Sign entries are read under keys numbered from 1 upward, and loading stops at the first
		// number with no X value, so stored signs 1, 2 and 4 load only 1 and 2.
		int i = 1;
		while (plugin.getConfig().getString("Sign Locations." + i + ".X") != null) {
			signs.add(new AdminSign(i, new Location(Bukkit.getWorld(plugin.getConfig().getString("Sign Locations." + i + ".World"))
					, plugin.getConfig().getDouble("Sign Locations." + i + ".X"), plugin.getConfig().getDouble("Sign Locations." + i + ".Y")
					, plugin.getConfig().getDouble("Sign Locations." + i + ".Z")), 
					Bukkit.getOfflinePlayer(UUID.fromString(plugin.getConfig().getString("Sign Locations." + i + ".PlayerUUID")))
					, plugin.getConfig().getInt("Sign Locations." + i + ".Position")));
			i++;
		}
		
		
		// Only staff who are online right now get an OnlineStaffMember, with the join time set to
		// now and the saved total taken from the config key that equals their UUID.
		List<String> uuids = plugin.getConfig().getStringList("Staff Members");
		for (String uuid : uuids) {
			OfflinePlayer op = Bukkit.getOfflinePlayer(UUID.fromString(uuid));
			if (op.isOnline()) {
				Player p = (Player) op;
				staff.add(new OnlineStaffMember(p, System.currentTimeMillis(), p.getLocation(), plugin.getConfig().getLong(uuid)));
			}
		}
	}
	
	//Returns a format for messages sent to players eg- [AA] message
	public static String format(String message) {
		return ChatColor.GRAY + "[" + ChatColor.GOLD + "AA" + ChatColor.GRAY + "]" + ChatColor.GOLD + message; 
	}
	
	//list of staff members
	public static List<OnlineStaffMember> getMembers() {
		return staff;
	}
	
	//Returns Online Staff member using Players Name
	public static OnlineStaffMember getStaffMember(String playername) {
		// Matches the exact player name and returns null when that player is not in the online
		// staff list.
		for (OnlineStaffMember member : getMembers()) {
			if (member.getPlayer().getName().equals(playername)) {
				return member;
			}
		}
		return null;
	}
	
	//Returns if the player is a staff member using Players Name
	public static boolean isStaffMember(String playername) {
		for (OnlineStaffMember member : getMembers()) {
			if (member.getPlayer().getName().equals(playername)) {
				return true;
			}
		}
		return false;
	}
	
	//Checks if the command sender has the correct permission
	public static boolean isAllowedCS(CommandSender cs, String permission) {
		// A denied sender is also sent the formatted refusal message, so callers only need to
		// check the result.
		if (cs.hasPermission(permission)) {
			return true;
		}
		cs.sendMessage(format(ChatColor.RED + "You do not have permission."));
		return false;
	}
	
	//Checks if the player has the correct permission
	public static boolean isAllowed(Player player, String permission) {
		if (player.hasPermission(permission)) {
			return true;
		}
		player.sendMessage(format(ChatColor.RED + "You do not have permission."));
		return false;
	}
	
	public static List<AdminSign> getSigns() {
		return signs;
	}
	
	public static void saveSigns() {
		for (AdminSign as : signs) {
			// Values are stored under the sign's own number, which is the key init reads them back
			// from. Coordinates are saved as block integers.
			plugin.getConfig().set("Sign Locations." + as.getNumber() + ".Number", as.getNumber());
			plugin.getConfig().set("Sign Locations." + as.getNumber() + ".World", as.getLocation().getWorld().getName());
			plugin.getConfig().set("Sign Locations." + as.getNumber() + ".X", as.getLocation().getBlockX());
			plugin.getConfig().set("Sign Locations." + as.getNumber() + ".Y", as.getLocation().getBlockY());
			plugin.getConfig().set("Sign Locations." + as.getNumber() + ".Z", as.getLocation().getBlockZ());
			plugin.getConfig().set("Sign Locations." + as.getNumber() + ".PlayerUUID",
					as.getPlayer().getUniqueId().toString());
			plugin.getConfig().set("Sign Locations." + as.getNumber() + ".Position", as.getPosition());
		}
		plugin.saveConfig();
	}
	
	public static void updateSigns() {
		// Runs first so the totals read below include the sessions still in progress.
		Utilities.updateTimes();
		List<String> uuids = plugin.getConfig().getStringList("Staff Members");
		// Keyed by a new Long per member, compared by identity, so members with equal totals keep
		// their own entries.
		IdentityHashMap<Long, OfflinePlayer> members = new IdentityHashMap<>();
		for (String uuid : uuids) {
			members.put(new Long(plugin.getConfig().getLong(uuid)), Bukkit.getOfflinePlayer(UUID.fromString(uuid)));
		}
		Object times[] = members.keySet().toArray();
		// Descending order, so times[0] is the highest. Positions 1 to 3 read indexes 0 to 2 and
		// need at least that many staff members.
		Arrays.sort(times, Collections.reverseOrder());
		for (AdminSign as : signs) {
			// A sign whose rank has no member, after staff are removed, keeps its last text.
			if (as.getPosition() > times.length) {
				continue;
			}
			Sign s = (Sign) Bukkit.getWorld(plugin.getConfig().getString("Sign Locations." + as.getNumber() + ".World"))
					.getBlockAt(as.getLocation()).getState();
			// Worked case: totals 5000, 9000 and 7000 sort to 9000, 7000, 5000, so the position 1
			// sign shows the 9000 player and "00:00:09" on line index 2 and 3.
			if (as.getPosition() == 1) {
				s.setLine(2, "§5" + members.get(times[0]).getName());
				s.setLine(3, "§5" + Utilities.getTimeFormat((Long) times[0]));
				as.setPlayer(members.get(times[0]));
				if (plugin.getConfig().getBoolean("UseSkulls")) {
					placeSkull(s.getBlock(), members.get(times[0]));
				}
			} else if (as.getPosition() == 2) {
				s.setLine(2, "§5" + members.get(times[1]).getName());
				s.setLine(3, "§5" + Utilities.getTimeFormat((Long) times[1]));
				as.setPlayer(members.get(times[1]));
				if (plugin.getConfig().getBoolean("UseSkulls")) {
					placeSkull(s.getBlock(), members.get(times[1]));
				}
			} else if (as.getPosition() == 3) {
				s.setLine(2, "§5" + members.get(times[2]).getName());
				s.setLine(3, "§5" + Utilities.getTimeFormat((Long) times[2]));
				as.setPlayer(members.get(times[2]));
				if (plugin.getConfig().getBoolean("UseSkulls")) {
					placeSkull(s.getBlock(), members.get(times[2]));
				}
			}
			// Sends the changed lines to the block in the world.
			s.update();
		}
		// Persists the player now assigned to each sign.
		Utilities.saveSigns();
	}
	
	public static void placeSkull(Block b, OfflinePlayer p) {
		int X = b.getLocation().getBlockX();
		int Y = b.getLocation().getBlockY();
		int Z = b.getLocation().getBlockZ();
		Block skullBlock = null;
		// Looks one block above the sign and one step to the +Z, +X, -Z and -X sides, in that
		// order. The first skull found is used, and if there is none nothing changes.
		if (b.getWorld().getBlockAt(X, Y + 1, Z + 1).getType() == Material.SKULL) {
			skullBlock = b.getWorld().getBlockAt(X, Y + 1, Z + 1);
		} else if (b.getWorld().getBlockAt(X + 1, Y + 1, Z).getType() == Material.SKULL) {
			skullBlock = b.getWorld().getBlockAt(X + 1, Y + 1, Z);
		} else if (b.getWorld().getBlockAt(X, Y + 1, Z - 1).getType() == Material.SKULL) {
			skullBlock = b.getWorld().getBlockAt(X, Y + 1, Z - 1);
		} else if (b.getWorld().getBlockAt(X - 1, Y + 1, Z).getType() == Material.SKULL) {
			skullBlock = b.getWorld().getBlockAt(X - 1, Y + 1, Z);
		}
		if (skullBlock == null) {
			return;
		}
		if (skullBlock.getState() instanceof Skull) {
			Skull skull = (Skull) skullBlock.getState();
			skull.setOwner(p.getName());
			skull.update();
		}
	}
	
	public static void updateTimes() {
		// The stored total is the total loaded at join plus this session. For AFK members the
		// session ends at the AFK start time. Example: a loaded total of 60000, a join at 1000 and
		// now 31000 store 90000. Join time is not moved, so repeated calls overwrite the value
		// instead of adding the session twice.
		for (OnlineStaffMember member : staff) {
			if (member.isAFK()) {
				Long timeOnline = member.getAFKStartTime() - member.getJoinTime();
				plugin.getConfig().set(member.getPlayer().getUniqueId().toString(), member.getTimeOnline() + timeOnline);
				plugin.saveConfig();
			} else {
				Long timeOnline = System.currentTimeMillis() - member.getJoinTime();
				plugin.getConfig().set(member.getPlayer().getUniqueId().toString(), member.getTimeOnline() + timeOnline);
				plugin.saveConfig();
			}
		}
	}
	
	public static String getTimeFormat(Long millis) {
		// Hours are not wrapped at 24. Minutes and seconds are the remainders after whole hours
		// and minutes, so 3723000 ms gives 1, 62 - 60 = 2 and 3723 - 3720 = 3, printed as
		// "01:02:03".
		return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
				TimeUnit.MILLISECONDS.toMinutes(millis)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
				TimeUnit.MILLISECONDS.toSeconds(millis)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
	}
}
