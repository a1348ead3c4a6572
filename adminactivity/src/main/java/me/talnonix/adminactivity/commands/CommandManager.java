/*
 * Routes every "/aa" subcommand to its handler class and passes along the shared plugin for config
 * access. No arguments, or an unrecognised first argument, prints the same help block. The check,
 * add, remove and reset subcommands work for any sender once Utilities.isAllowedCS passes. "me" is
 * handled only after the sender is confirmed to be a Player, because Me.me takes a Player. The
 * method returns true on every path.
 */
package me.talnonix.adminactivity.commands;

import java.util.Arrays;
import java.util.List;

import me.talnonix.adminactivity.Utilities;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CommandManager implements CommandExecutor{
	
	/**
	 * Every handler receives this plugin so it can read and save the shared config.
	 */
	Plugin plugin;
	
	public CommandManager(Plugin pl) {
		plugin = pl;
	}
	
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		// Whitelist of subcommand names, compared against the lowercased first argument.
		List<String> cmds = Arrays.asList("check", "add", "remove", "me", "reset");
		
		//If there are no args, print the help
		if(args.length < 1) {
			cs.sendMessage(Utilities.format("-----StaffActivity Commands-----"));
			cs.sendMessage(Utilities.format(ChatColor.RED + "/aa check <playername>" + ChatColor.GOLD + ": Check a player's online time"));
			cs.sendMessage(Utilities.format(ChatColor.RED + "/aa add <playername>" + ChatColor.GOLD + ": Add a player to the staff list"));
			cs.sendMessage(Utilities.format(ChatColor.RED + "/aa remove <playername>" + ChatColor.GOLD + ": Remove a player from the staff list"));
			cs.sendMessage(Utilities.format(ChatColor.RED + "/aa me" + ChatColor.GOLD + ": Check your online time"));
			cs.sendMessage(Utilities.format(ChatColor.RED + "/aa reset" + ChatColor.GOLD + ": Resets all online times"));
			cs.sendMessage(Utilities.format("--------------------------------"));
			return true;
		}
		
		//If the first arg is not one of the valid commands
		if(!cmds.contains(args[0].toLowerCase())) {
			cs.sendMessage(Utilities.format("-----StaffActivity Commands-----"));
			cs.sendMessage(Utilities.format(ChatColor.RED + "/aa check <playername>" + ChatColor.GOLD + ": Check a player's online time"));
			cs.sendMessage(Utilities.format(ChatColor.RED + "/aa add <playername>" + ChatColor.GOLD + ": Add a player to the staff list"));
			cs.sendMessage(Utilities.format(ChatColor.RED + "/aa remove <playername>" + ChatColor.GOLD + ": Remove a player from the staff list"));
			cs.sendMessage(Utilities.format(ChatColor.RED + "/aa me" + ChatColor.GOLD + ": Check your online time"));
			cs.sendMessage(Utilities.format(ChatColor.RED + "/aa reset" + ChatColor.GOLD + ": Resets all online times"));
			cs.sendMessage(Utilities.format("--------------------------------"));
			return true;
		}
		
		//Check command
		if(args[0].equalsIgnoreCase("check") && Utilities.isAllowedCS(cs, "aa.check")) {
			Check.check(plugin, cs, args);
			return true;
		}
		
		//Add command
		if(args[0].equalsIgnoreCase("add") && Utilities.isAllowedCS(cs, "aa.add")) {
			Add.add(plugin, cs, args);
			return true;
		}
		
		//Remove command
		if(args[0].equalsIgnoreCase("remove") && Utilities.isAllowedCS(cs, "aa.remove")) {
			Remove.remove(plugin, cs, args);
			return true;
		}
		
		//Reset Command
		if(args[0].equalsIgnoreCase("reset") && Utilities.isAllowedCS(cs, "aa.reset")) {
			Reset.reset(plugin, cs, args);
			return true;
		}
		
		//If the cs is not a player, end
		if(!(cs instanceof Player)) {
			cs.sendMessage(Utilities.format(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("NotPlayerMessage"))));
			return true;
		}
		
		Player p = (Player) cs;
		
		//Me command
		if(args[0].equalsIgnoreCase("me") && Utilities.isAllowed(p, "aa.me")) {
			Me.me(plugin, p, args);
			return true;
		}
	// Returning true on every path means Bukkit never prints the command's usage text from the
	// plugin description.
	return true;
	}

}
