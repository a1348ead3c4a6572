/*
 * Builds leaderboard signs from typed sign lines and checks the block text, the skull owner and
 * the "Sign Locations" entries saved in the config. Ranks come from stored totals sorted largest
 * first, and ticks let the refresh task rewrite the signs.
 */
package me.talnonix.adminactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SignsTest extends PluginTest {

	//Steve, an op, puts a #1 sign under a skull; Alex (02:00:00) and Bob (01:00:00) are offline
	private void leaderboard() {
		staff("Steve", "Alex", "Bob");
		server.line("op Steve");
		server.line("quit Alex");
		server.line("quit Bob");
		plugin.getConfig().set(uuid("Alex"), 7200000);
		plugin.getConfig().set(uuid("Bob"), 3600000);
		// The skull sits at Z+1, one block above the sign, which is the first side the skull
		// search checks.
		server.line("skull 10 65 11");
		server.line("sign Steve 10 64 10 [AA] 1");
	}

	@Test
	public void aRankSignShowsTheMemberAtThatRank() {
		leaderboard();
		// The first sign already holds index 1, so this one is saved under index 2.
		server.line("sign Steve 12 64 10 [AA] 2");
		// Alex ranks first with 7,200,000 ms, above Bob's 3,600,000 and Steve's 0.
		assertEquals("WALL_SIGN [Top Staff] | #1 | Alex | 02:00:00", block(10, 64, 10));
		assertEquals("SKULL Alex", block(10, 65, 11));
		assertEquals("WALL_SIGN [Top Staff] | #2 | Bob | 01:00:00", block(12, 64, 10));
		assertEquals(12, plugin.getConfig().getInt("Sign Locations.2.X"));
		assertEquals(2, plugin.getConfig().getInt("Sign Locations.2.Position"));
	}

	@Test
	public void aSignNeedsEnoughTotalsAndAaSign() {
		staff("Steve", "Alex");
		server.line("op Steve");
		server.line("sign Steve 10 64 10 [AA] 3");
		// Two staff members cannot fill rank 3.
		assertEquals("[AA]There are not enough staff online times for that rank.", told(server.player("Steve")));
		// Alex lacks aa.sign, so he gets no message, the sign keeps its typed text and nothing is
		// saved.
		server.line("sign Alex 12 64 10 [AA] 1");
		assertEquals("", told(server.player("Alex")));
		assertEquals("WALL_SIGN [AA] 1 |  |  | ", block(12, 64, 10));
		assertNull(plugin.getConfig().get("Sign Locations"));
	}

	@Test
	public void tiedTotalsEachKeepARank() {
		leaderboard();
		// With Alex tied with Bob at 3,600,000 ms, both keep their own entries, so rank 3 falls to
		// Steve with 0.
		plugin.getConfig().set(uuid("Alex"), 3600000);
		server.line("sign Steve 12 64 10 [AA] 3");
		assertEquals("WALL_SIGN [Top Staff] | #3 | Steve | 00:00:00", block(12, 64, 10));
		server.line("sign Steve 14 64 10 [AA] 2");
		server.line("quit Steve");
		// Steve's total is set after the quit, because quitting writes his session to the same
		// key.
		plugin.getConfig().set(uuid("Steve"), 3600000);
		tick(1);
		// All three tied at 01:00:00: the #3 sign is refreshed too
		assertTrue(block(12, 64, 10).endsWith(" | 01:00:00"));
		// With two members left the #3 sign keeps its text, and the #2 sign after it is refreshed
		server.line("aa remove Bob");
		plugin.getConfig().set(uuid("Steve"), 1800000);
		// The refresh runs within 6000 ticks.
		tick(6000);
		assertEquals("WALL_SIGN [Top Staff] | #2 | Steve | 00:30:00", block(14, 64, 10));
	}

	@Test
	public void theSignTaskWritesTheNewRanking() {
		leaderboard();
		tick(1);
		// 9,000,000 ms is 2.5 h, which puts Bob above Alex's 02:00:00.
		plugin.getConfig().set(uuid("Bob"), 9000000);
		tick(6000);
		assertEquals("WALL_SIGN [Top Staff] | #1 | Bob | 02:30:00", block(10, 64, 10));
		// The skull above the #1 sign follows the new leader.
		assertEquals("SKULL Bob", block(10, 65, 11));
	}

	@Test
	public void onlyAaSignBreaksALeaderboardSign() {
		leaderboard();
		server.line("join Notch");
		// Notch is neither op nor staff and is refused, so the sign stays.
		server.line("break Notch 10 64 10");
		assertEquals("[AA]You do not have permission.", told(server.player("Notch")));
		assertEquals("WALL_SIGN [Top Staff] | #1 | Alex | 02:00:00", block(10, 64, 10));
		server.line("break Steve 10 64 10");
		assertEquals("AIR", block(10, 64, 10));
		// Breaking the sign also drops its saved entry.
		assertNull(plugin.getConfig().get("Sign Locations.1"));
	}

	@Test
	public void signsAreLoadedAndRefreshedAfterARestart() throws Exception {
		leaderboard();
		restart();
		// Stopped again before any refresh: the loaded signs, showing offline members, are saved as loaded
		restart();
		// After the second start, a raised total still reaches the #1 sign on the next tick.
		plugin.getConfig().set(uuid("Bob"), 9000000);
		tick(1);
		assertEquals("WALL_SIGN [Top Staff] | #1 | Bob | 02:30:00", block(10, 64, 10));
	}
}
