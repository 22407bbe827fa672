/*
 * Starts the plug-in through StandIn in a new temporary folder for each test and checks which
 * setups leave it enabled. A normal start writes config.yml and reports no new version, while a
 * missing Vault, a missing economy or the language FR keep it disabled.
 */
package dorsara.cfunicorn.com;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	@TempDir
	Path dir;

	@Test
	void enablesWithConfigCommandsAndUpdateCheck() throws Exception {
		StandIn standIn = new StandIn(dir);
		String start = standIn.run();
		assertTrue(standIn.plugin.isEnabled());
		assertTrue(Files.exists(dir.resolve("plugins/DorsaRa/config.yml")));
		// The start's output already holds the update result because StandIn runs the queued
		// scheduler tasks before it returns.
		assertTrue(start.contains("[DorsaRa] No new version available."), start);
		assertTrue(standIn.run("console npc").contains("You do not have permission"));
	}

	@Test
	void staysDisabledWithoutVault() throws Exception {
		StandIn standIn = new StandIn(dir, false, false);
		assertTrue(standIn.run().contains("could not be loaded. Vault is not installed."));
		assertFalse(standIn.plugin.isEnabled());
	}

	@Test
	void staysDisabledWithoutEconomy() throws Exception {
		StandIn standIn = new StandIn(dir, true, false);
		assertTrue(standIn.run().contains("A Vault supported economy plugin is not installed."));
		assertFalse(standIn.plugin.isEnabled());
	}

	@Test
	void staysDisabledWithAnotherLanguage() throws Exception {
		StandIn.language(dir, "FR");
		StandIn standIn = new StandIn(dir);
		assertTrue(standIn.run().contains("Your Language is set to §cFR"));
		assertFalse(standIn.plugin.isEnabled());
		// The command is still answered with a message, because dispatchCommand checks isEnabled
		// before it reaches the executor.
		assertTrue(standIn.run("/npc create Bob").contains("DorsaRa is disabled"));
	}
}
