/*
 * Runs each /aa subcommand from the console or as a named player and compares the replies, with
 * colour codes stripped, to exact text. It then checks the staff list and stored totals in the
 * config. Players become staff through the same add command that one of these tests covers.
 */
package me.talnonix.adminactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CommandsTest extends PluginTest {

	@Test
	public void aaAloneOrWithAnUnknownSubcommandListsTheCommands() {
		server.line("aa");
		String help = told(server.console);
		assertTrue(help.contains("/aa check <playername>: Check a player's online time"));
		assertTrue(help.contains("/aa remove <playername>: Remove a player from the staff list"));
		server.line("adminactivity list");
		// An alias with an unknown subcommand gives the same help as the bare command.
		assertEquals(help, told(server.console));
	}

	@Test
	public void addMakesAnOnlinePlayerStaffAndTracksThemAtOnce() {
		server.line("join Steve");
		// The order matters here: a missing name gives the usage line, Alex never joined so he is
		// offline, and the second add of Steve is refused as a duplicate, so the list holds one
		// UUID.
		server.line("aa add");
		server.line("aa add Alex");
		server.line("aa add Steve");
		server.line("aa add Steve");
		assertEquals("[AA]Use format: /aa add <playername>\n[AA]Alex is not online.\n"
				+ "[AA]Steve was added to the staff list.\n[AA]Steve is already a staff member.", told(server.console));
		assertEquals(Arrays.asList(uuid("Steve")), plugin.getConfig().getStringList("Staff Members"));
		assertNotNull(Utilities.getStaffMember("Steve"));
	}

	@Test
	public void removeDropsAnOfflineMemberAndTheirStoredTotal() {
		staff("Steve");
		server.line("quit Steve");
		// The quit wrote a stored total, so the removal has a key to delete.
		assertNotNull(plugin.getConfig().get(uuid("Steve")));
		server.line("aa remove Steve");
		// The second removal finds no listed UUID and reports that Steve is not a staff member.
		server.line("aa remove Steve");
		assertEquals("[AA]Steve was removed from the staff list.\n[AA]Steve is not a staff member.", told(server.console));
		assertEquals(Collections.emptyList(), plugin.getConfig().getStringList("Staff Members"));
		assertNull(plugin.getConfig().get(uuid("Steve")));
	}

	@Test
	public void checkShowsLiveAndStoredTotals() {
		staff("Steve", "Alex");
		// 3,723,000 ms is 1 h, 2 min and 3 s.
		Utilities.getStaffMember("Steve").setJoinTime(System.currentTimeMillis() - 3723000);
		server.line("quit Alex");
		// 7,384,000 ms is 7,200,000 + 180,000 + 4,000, which is 02:03:04.
		plugin.getConfig().set(uuid("Alex"), 7384000);
		server.line("aa check Steve");
		server.line("aa check Alex");
		// Bob never joined and is not listed, so he gets the not-staff message.
		server.line("aa check Bob");
		assertEquals("[AA]Steve has been online for 01:02:03.\n[AA]Alex has been online for 02:03:04.\n"
				+ "[AA]Bob is not a staff member.", told(server.console));
	}

	@Test
	public void meShowsOnlyAPlayerTheirOwnTotal() {
		staff("Steve");
		// Steve is made op so that he passes the permission check and reaches the staff lookup.
		server.line("op Steve");
		Utilities.getStaffMember("Steve").setJoinTime(System.currentTimeMillis() - 60000);
		server.line("as Steve aa me");
		assertEquals("[AA]You have been online for 00:01:00.", told(server.player("Steve")));
		server.line("aa me");
		// The console has no total of its own, so it is refused.
		assertEquals("[AA]Only a player can use this command.", told(server.console));
		server.line("join Alex");
		server.line("op Alex");
		server.line("as Alex aa me");
		// Being op is not enough: a player who is not listed is still refused.
		assertEquals("[AA]Alex is not a staff member.", told(server.player("Alex")));
	}

	@Test
	public void resetZeroesStoredAndLiveTotals() {
		steveOnlineAlexStored();
		server.line("aa reset");
		assertEquals("[AA]Resetting all online times...\n[AA]All online times have been reset.\n"
				+ "[AA]The next reset is in 10080 minutes.", told(server.console));
		assertResetNow();
	}

	@Test
	public void aPlayerWhoIsNotAnOpIsRefusedEachCommand() {
		staff("Steve");
		for (String command : new String[] {"check Steve", "add Alex", "remove Steve", "reset", "me"}) {
			server.line("as Steve aa " + command);
			assertEquals(command, "[AA]You do not have permission.", told(server.player("Steve")));
		}
		// The refused add and remove left the staff list as it was.
		assertEquals(Arrays.asList(uuid("Steve")), plugin.getConfig().getStringList("Staff Members"));
	}
}
