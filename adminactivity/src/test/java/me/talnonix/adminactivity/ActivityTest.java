/*
 * Drives staff activity through console lines and ticks on the test server, then reads totals from
 * the config and from "aa check" replies. Join and AFK start times are set directly, so the
 * elapsed time is known without waiting for it.
 */
package me.talnonix.adminactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ActivityTest extends PluginTest {

	@Test
	public void aMemberWhoLeavesGoesOnFromTheirTotalOnTheNextJoin() {
		staff("Steve");
		Utilities.getStaffMember("Steve").setJoinTime(System.currentTimeMillis() - 60000);
		server.line("quit Steve");
		// Quitting adds the session to the total stored under the UUID, and the 1000 ms delta
		// allows for time passing between setting the join time and the quit.
		assertEquals(60000, plugin.getConfig().getLong(uuid("Steve")), 1000);
		assertNull(Utilities.getStaffMember("Steve"));
		server.line("join Steve");
		// The new session has barely begun, so the reply shows the stored minute alone.
		server.line("aa check Steve");
		assertEquals("[AA]Steve has been online for 00:01:00.", told(server.console));
		// Alex is not on the staff list, so joining creates no tracked entry.
		server.line("join Alex");
		assertNull(Utilities.getStaffMember("Alex"));
	}

	@Test
	public void afkTimeIsLeftOutAndChatSetsTheCounterBack() {
		plugin.getConfig().set("AFK Time", 2);
		staff("Steve");
		OnlineStaffMember steve = Utilities.getStaffMember("Steve");
		tick(1);
		server.line("chat Steve hello");
		assertEquals(0, (int) steve.getCounter());
		tick(20);
		assertFalse(steve.isAFK());
		tick(20);
		assertTrue(steve.isAFK());
		// Online for 100 s, of which the last 60 s AFK
		long now = System.currentTimeMillis();
		steve.setJoinTime(now - 100000);
		steve.setAFKStartTime(now - 60000);
		// Online for 100,000 ms with the last 60,000 AFK leaves 40,000 ms, shown as 00:00:40.
		server.line("aa check Steve");
		server.line("move Steve 1 64 0");
		tick(20);
		assertFalse(steve.isAFK());
		// The move ends AFK, yet the check still shows 40 s, so the AFK minute stays out of the
		// total.
		server.line("aa check Steve");
		assertEquals("[AA]Steve has been online for 00:00:40.\n[AA]Steve has been online for 00:00:40.", told(server.console));
	}

	@Test
	public void theMinuteTaskRunsADueResetOnEveryTotal() {
		steveOnlineAlexStored();
		plugin.getConfig().set("System Time of next reset", System.currentTimeMillis() - 1);
		tick(1);
		assertResetNow();
	}

	@Test
	public void aStartKeepsAPendingResetAndRunsOneThatFellDue() throws Exception {
		steveOnlineAlexStored();
		long next = plugin.getConfig().getLong("System Time of next reset");
		// Stopping saves Steve's minute, and the pending reset time comes back unchanged.
		restart();
		assertEquals(60000, plugin.getConfig().getLong(uuid("Steve")), 1000);
		assertEquals(next, plugin.getConfig().getLong("System Time of next reset"));
		plugin.getConfig().set("System Time of next reset", System.currentTimeMillis() - 1);
		// The config is saved so the next start reads the past reset time from disk.
		plugin.saveConfig();
		restart();
		assertResetNow();
	}
}
