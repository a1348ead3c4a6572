// Stand-in for a Minecraft server, not a real one (see README): it hosts AdminActivity for runs and tests.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Someone who runs commands: the console, which holds every permission, or a player, who holds
 * every permission as an op and none otherwise.
 */
public class StandInSender implements CommandSender {

	private final String name;
	boolean op;
	//What this sender was told, oldest first
	public final List<String> messages = new ArrayList<String>();

	StandInSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + StandInServer.plain(message));
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}
}
