// Stand-in for a Minecraft server, not a real one (see README): it hosts AdminActivity for runs and tests.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A player the server knows, online or not. As on a server in offline mode, the UUID follows from the name.
 */
public class StandInPlayer extends StandInSender implements Player {

	private final UUID id;
	boolean online;
	Location location;

	StandInPlayer(String name, UUID id) {
		super(name, false);
		this.id = id;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	@Override
	public Location getLocation() {
		return location;
	}
}
