package me.talnonix.adminactivity;

import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import me.talnonix.adminactivity.commands.CommandManager;
import me.talnonix.adminactivity.events.BlockBreak;
import me.talnonix.adminactivity.events.PlayerChat;
import me.talnonix.adminactivity.events.PlayerJoin;
import me.talnonix.adminactivity.events.PlayerLeave;
import me.talnonix.adminactivity.events.SignChange;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Plugin entry point. It tracks the online time of the UUIDs listed under "Staff Members", leaves
 * out AFK periods and zeroes the totals every "Reset Interval" seconds.
 */
public class AdminActivity extends JavaPlugin {
	
	//Colors for Logger
	public static final String ANSI_RESET = "\u001B[0m";
	public static final String ANSI_BLACK = "\u001B[30m";
	public static final String ANSI_RED = "\u001B[31m";
	public static final String ANSI_GREEN = "\u001B[32m";
	public static final String ANSI_YELLOW = "\u001B[33m";
	public static final String ANSI_BLUE = "\u001B[34m";
	public static final String ANSI_PURPLE = "\u001B[35m";
	public static final String ANSI_CYAN = "\u001B[36m";
	public static final String ANSI_WHITE = "\u001B[37m";
	
	Logger logger = Bukkit.getServer().getLogger();

	public void onEnable()  {
		
		PluginDescriptionFile file = this.getDescription();
		logger.info("AdminActivity V. " + file.getVersion() + " by " + file.getAuthors().toString() + " is enabled!");
		
		//Register Command Executor
		this.getCommand("adminactivity").setExecutor(new CommandManager(this));
		
		//Copy the default config values and save the config
		loadConfiguration();
		
		//register events for listeners
		registerEvents();
		
		//Load signs and online staff members from the config
		Utilities.init(this);
		
		//Works out the time left until the next reset, setting it if there is none yet
		Long tillReset;
		if (this.getConfig().get("System Time of next reset") == null) {
			// "Reset Interval" is in seconds. For example, 86400 gives 86400000 ms.
			tillReset = getConfig().getLong("Reset Interval") * 1000L;
			getConfig().set("System Time of next reset", System.currentTimeMillis() + tillReset);
			saveConfig();
		} else {
			// A reset that fell due while the server was down runs here first, so the remaining
			// time computed below is not negative.
			if (System.currentTimeMillis() >= getConfig().getLong("System Time of next reset")) {
				resetTimes();
			}
			tillReset = getConfig().getLong("System Time of next reset") - System.currentTimeMillis();
		}
		// Integer division, so 150000 ms is logged as 2 minutes.
		logger.info("[AdminActivity] There are " + (((tillReset / 1000) / 60)) + " minutes before the next reset!");
		
		
		
		
		//Checks if people are inactive every second.
		//if the people havent move in a certain amount of seconds it says they are inactive
		//everytime they move it resets the timer so as soon as they move they count active again
		//there is a grace period before someone is actually considered "AFK" that is in the config
		BukkitScheduler scheduler = Bukkit.getScheduler();
		// A period of 20 ticks is one second at the normal tick rate, so the counter and "AFK
		// Time" are both in seconds.
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				for (OnlineStaffMember member : Utilities.getMembers()) {
					if (member.getLastLoc().equals(member.getPlayer().getLocation())) {
						member.increaseCounter();
					} else {
						member.resetCounter();
					}
					// Stored after the comparison so that the next run compares against this
					// second's position.
					member.setLastLoc(member.getPlayer().getLocation());
					// The AFK start is recorded only on the first second past the limit. Later
					// seconds while still AFK change nothing.
					if (member.getCounter() >= getConfig().getInt("AFK Time") && ! member.isAFK()) {
						member.changeAFKStatus(true);
						member.setAFKStartTime(System.currentTimeMillis());
						
					} else if (member.getCounter() >= getConfig().getInt("AFK Time") && member.isAFK()) {
	
					} else {
						if (member.isAFK()) {
							// The join time is pushed forward by the AFK span, so now minus join
							// time leaves it out. For example, a member joins at 0, goes AFK at
							// 60000 and moves at 90000: join time becomes 30000, giving 60000 ms
							// counted.
							member.setJoinTime(member.getJoinTime() + (System.currentTimeMillis() - member.getAFKStartTime()));
						}
						member.changeAFKStatus(false);
					}
				}
			}
		} , 0L, 20L);
		
		//Checks if its time to reset every 60 seconds
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				// Checked every 1200 ticks (60 s), so a reset can run up to a minute after it is
				// due.
				if (System.currentTimeMillis() >= getConfig().getLong("System Time of next reset")) {
					resetTimes();
				}
			}
		} , 0L, 1200L);
		
		
		//Updates signs every SignUpdate Interval minutes
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				// Runs every "SignUpdate Interval" minutes. For example, 5 gives 5 * 60 * 20 =
				// 6000 ticks.
				Utilities.updateSigns();
			}
		} , 0L, (getConfig().getLong("SignUpdate Interval") * 60) * 20);
	}
	
	/**
	 * Writes each member's total under their UUID. For AFK members, time counts only up to the AFK
	 * start.
	 */
	public void onDisable() {
		for (OnlineStaffMember member : Utilities.getMembers()) {
			if (member.isAFK()) {
				Long timeOnline = member.getAFKStartTime() - member.getJoinTime();
				this.getConfig().set(member.getPlayer().getUniqueId().toString(), member.getTimeOnline() + timeOnline);
				this.saveConfig();
			} else {
				Long timeOnline = System.currentTimeMillis() - member.getJoinTime();
				this.getConfig().set(member.getPlayer().getUniqueId().toString(), member.getTimeOnline() + timeOnline) ;
				this.saveConfig();
			}
		}
		// Cleared only after every total has been written.
		Utilities.getMembers().clear();
		logger.info("[AdminActivity] All Staff Members online times have been saved in the config file!");
		Long tillReset = getConfig().getLong("System Time of next reset") - System.currentTimeMillis();
		logger.info("[AdminActivity] There are " + (((tillReset / 1000) / 60)) + " minutes before a reset!");
		Utilities.saveSigns();
	}
	
	//Creates Configuration File if one doesnt exist already
	public void loadConfiguration() {
		// Fills keys that are missing from the file with the bundled defaults, keeping existing
		// values.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
			
	
	public void registerEvents() {
		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(new PlayerJoin(this), this);
		pm.registerEvents(new PlayerLeave(this), this);
		pm.registerEvents(new PlayerChat(), this);
		pm.registerEvents(new SignChange(this), this);
		pm.registerEvents(new BlockBreak(this), this);
	}
	
	//Resets the online times of all staff members and schedules the next reset
	public void resetTimes() {
		// Online members restart counting from now, or from their AFK start if AFK, so a running
		// AFK period stays excluded.
		logger.info("[AdminActivity] Online Time for Staff Members Resetting...");
		List<String> uuids = getConfig().getStringList("Staff Members");
		
		for (String uuid : uuids) {
			this.getConfig().set(uuid, 0);
			this.saveConfig();
			Player p = Bukkit.getPlayer(UUID.fromString(uuid));
			
			if (p != null && p.isOnline()) { 
				OnlineStaffMember member = Utilities.getStaffMember(p.getName());
				member.setTimeOnline(0L);
				if (member.isAFK()) {
					member.setJoinTime(member.getAFKStartTime());
				} else {
					member.setJoinTime(System.currentTimeMillis());
				}
			}
		}
		// The next reset is measured from now, not from the previous due time.
		Long nextReset = System.currentTimeMillis() + getConfig().getLong("Reset Interval") * 1000L;
		getConfig().set("System Time of next reset",nextReset );
		logger.info("[AdminActivity] Reset Complete. Next reset in " + getConfig().getLong("Reset Interval") / 60 + " minutes.");
	}
}
