package me.talnonix.adminactivity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommandsTest extends PluginTest {

	@Test
	public void aaAloneListsTheCommands() {
		server.line("aa");
		assertTrue(told(server.console).contains("/aa remove <playername>: Remove a player from the staff list"));
	}
}
