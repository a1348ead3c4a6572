package me.talnonix.adminactivity;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInSender;
import standin.StandInServer;

/**
 * Starts the stand-in server in a new folder with AdminActivity loaded from its own plugin.yml.
 */
public abstract class PluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected StandInServer server;
	protected AdminActivity plugin;

	@Before
	public void start() throws Exception {
		server = new StandInServer(folder.getRoot());
		plugin = (AdminActivity) server.load(getClass().getClassLoader());
		server.enable(plugin);
	}

	//Stops the server, saving the world, and starts a new one in the same folder
	protected void restart() throws Exception {
		server.stop();
		start();
	}

	protected void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	//The block's material and its sign lines or skull owner, without colour codes
	protected String block(int x, int y, int z) {
		return StandInServer.plain(server.getWorld().getBlockAt(x, y, z).toString());
	}

	//Each name joins and is added with /aa add by the console
	protected void staff(String... names) {
		for (String name : names) {
			server.line("join " + name);
			server.line("aa add " + name);
		}
		server.console.messages.clear();
	}

	//Steve online for a minute, Alex offline with 5 s stored
	protected void steveOnlineAlexStored() {
		staff("Steve", "Alex");
		server.line("quit Alex");
		plugin.getConfig().set(uuid("Alex"), 5000);
		Utilities.getStaffMember("Steve").setJoinTime(System.currentTimeMillis() - 60000);
	}

	//Both totals are zero and the next reset is one Reset Interval (a week) from now
	protected void assertResetNow() {
		assertEquals(0, plugin.getConfig().getLong(uuid("Alex")));
		server.line("aa check Steve");
		assertEquals("[AA]Steve has been online for 00:00:00.", told(server.console));
		assertEquals(System.currentTimeMillis() + 604800 * 1000L, plugin.getConfig().getLong("System Time of next reset"), 2000);
	}

	//The key of the player's stored total
	protected String uuid(String name) {
		return server.player(name).getUniqueId().toString();
	}

	//Everything the sender was told since the last call, without colour codes
	protected static String told(StandInSender sender) {
		String text = StandInServer.plain(String.join("\n", sender.messages));
		sender.messages.clear();
		return text;
	}
}
