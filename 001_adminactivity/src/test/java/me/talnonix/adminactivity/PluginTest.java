package me.talnonix.adminactivity;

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

	//Each name joins and is added with /aa add by the console
	protected void staff(String... names) {
		for (String name : names) {
			server.line("join " + name);
			server.line("aa add " + name);
		}
		server.console.messages.clear();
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
