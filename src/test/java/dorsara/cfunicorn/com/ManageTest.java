/*
 * Drives the settings window that /dorsara manage opens for the operator Steve and checks each
 * button by its printed output: the version and update report, close, language, reload, shop list
 * and disable. Each test gets a new StandIn over an empty temporary folder, and run clears what it
 * returns, so each assertion sees only the output of its own lines.
 */
package dorsara.cfunicorn.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ManageTest {

	@TempDir
	Path dir;

	/**
	 * Steve, an operator, has the settings window open.
	 */
	private StandIn settings() throws Exception {
		StandIn standIn = new StandIn(dir);
		// The op line toggles operator status, as a second op in NpcTest revokes it, so it must
		// run only once here.
		standIn.run("op", "/dorsara manage");
		return standIn;
	}

	private static int count(String text, String part) {
		// Splitting with limit -1 keeps trailing empty pieces, so a match at the very end still
		// counts: "a build b build" gives three pieces and a count of 2. part is read as a regular
		// expression.
		return text.split(part, -1).length - 1;
	}

	@Test
	void dorsaraShowsVersionAndUpdate() throws Exception {
		StandIn standIn = new StandIn(dir);
		assertTrue(standIn.run("/dorsara").contains("[Steve] §cYou do not have permission"));
		String current = standIn.run("op", "/dorsara");
		assertTrue(current.contains("§rversion §a1.0 §rbuild §a219\n[Steve] §8[§6DorsaRa§8] §rChecking for updates ...\n[Steve] §8[§6DorsaRa§8] §rNo new version available."), current);
		assertTrue(standIn.run("/dorsara update").endsWith("[Steve] /dorsara [manage]\n"));
		// UpdateChecker appends the resource id to the dorsara.updateUrl property, so pointing
		// that property at dir makes the check read this file and find 2.0.
		Files.writeString(dir.resolve("93748"), "2.0\n");
		// setProperty returns the earlier value, which the finally block puts back for later
		// tests.
		String url = System.setProperty("dorsara.updateUrl", dir.toUri().toString());
		try {
			assertTrue(standIn.run("/dorsara").endsWith("A never version has been found\n[Steve] §a§8[§6DorsaRa§8] §rDownload! <https://downloads.example/plugin>\n"));
			assertTrue(standIn.run("console dorsara").endsWith("§rChecking for updates ...\n§8[§6DorsaRa§8] §rA never version has been found\n"));
		} finally {
			System.setProperty("dorsara.updateUrl", url);
		}
	}

	@Test
	void manageOpensSettingsAndCloseCloses() throws Exception {
		StandIn standIn = settings();
		String window = standIn.run("view");
		assertTrue(window.startsWith("Window §aDorsaRa §rv.§a1.0 §rSettings\n  0 GRAY_STAINED_GLASS_PANE x1 \" \""), window);
		assertTrue(window.contains("  11 PAPER x1 \"§aLanguage\"") && window.contains("  13 PAPER x1 \"§aReload\"") && window.contains("  15 PAPER x1 \"§aShop list\"")
				&& window.contains("  31 BARRIER x1 \"§4Disable\"") && window.contains("  53 RED_STAINED_GLASS_PANE x1 \"§cClose\""), window);
		// The Close pane cancels the click and closes the window.
		assertEquals("cancelled\nNo window open\nInventory\n", standIn.run("click 53", "view"));
		// The console's hasPermission grants everything, yet manage still answers it with the
		// permission message.
		assertTrue(standIn.run("console dorsara manage").startsWith("§cYou do not have permission"));
	}

	@Test
	void languageChangesAndReloads() throws Exception {
		StandIn standIn = settings();
		// The current language, English, glows, and slot 1 is a filler pane.
		assertTrue(standIn.run("click 11", "view").contains("  0 PAPER x1 \"§aEnglish\" (glowing)\n  1 GRAY_STAINED_GLASS_PANE x1 \" \"\n  2 PAPER x1 \"§aGerman\"\n"));
		assertTrue(standIn.run("click 0").contains("§cThe Plugins language has already been set to English."));
		assertTrue(standIn.run("click 4", "view").contains("Window §aDorsaRa §rv.§a1.0 §rSettings"));
		String changed = standIn.run("click 11", "click 2");
		// The Enabling line shows that a language change restarts the plug-in, and the German
		// message shows that the new language is already in use.
		assertTrue(changed.contains("§aDie Sprache des Plugins wurde zu Deutsch geändert.") && changed.contains("[DorsaRa] Enabling DorsaRa"), changed);
		assertTrue(Files.readString(dir.resolve("plugins/DorsaRa/config.yml")).contains("Language: DE"));
		assertTrue(standIn.run("/npc create Bob", "entities").contains("name=Bob[§e§lRechtsklick§r]"));
		assertTrue(standIn.run("/dorsara manage", "view").contains("  11 PAPER x1 \"§aSprache\""));
	}

	@Test
	void reloadReEnablesOnce() throws Exception {
		StandIn standIn = settings();
		String reload = standIn.run("click 13");
		assertTrue(reload.contains("[DorsaRa] Disabling DorsaRa v1.0\n[DorsaRa] Enabling DorsaRa v1.0\n") && reload.contains("The plugin was reloaded §asuccessfully§r."), reload);
		// Each of these strings appears exactly once, which shows the reload left no doubled
		// command or click handling.
		assertEquals(1, count(standIn.run("/dorsara"), "build"));
		assertEquals(1, count(standIn.run("/dorsara manage", "click 11", "click 0"), "already"));
	}

	@Test
	void shopListShowsShopsAndTheirItems() throws Exception {
		StandIn standIn = settings();
		assertTrue(standIn.run("click 15", "view").contains("  31 BARRIER x1 \"§cNo active shop\""));
		StandIn.shop(dir, "Bob_VILLAGER", "DIAMOND,16,110", "BREAD,3,5");
		StandIn.shop(dir, "Zed_ZOMBIE");
		standIn.run("/dorsara manage", "click 15");
		String list = standIn.run("/dorsara manage", "click 15", "view");
		// Both hand-written shops are listed with one player head each, and slot 49 shows the
		// count.
		assertEquals(2, count(list, "PLAYER_HEAD"), list);
		assertTrue(list.contains("\"§aBob\" [§fType: §aVILLAGER]") && list.contains("\"§aZed\" [§fType: §aZOMBIE]") && list.contains("  49 GREEN_STAINED_GLASS_PANE x1 \"§rShops: §a2\""), list);
		// Slot 0 lists Bob's two entries with their slots in the file; slot 1, Zed, has none.
		String items = standIn.run("click 0", "/dorsara manage", "click 15", "click 1");
		assertTrue(items.contains("§r---------- §aBob§r ----------\n[Steve] §8[§6DorsaRa§8] §r§rItem: §aDIAMOND §rSlot §a0 §rAmount §a16 §rPrice §a110\n"
				+ "[Steve] §8[§6DorsaRa§8] §r§rItem: §aBREAD §rSlot §a1 §rAmount §a3 §rPrice §a5\n"), items);
		assertTrue(items.contains("§rthere are §cno §ritems in this shop."), items);
	}

	@Test
	void disableStopsCommandsAndMenus() throws Exception {
		StandIn standIn = settings();
		standIn.run("/npc create Bob", "/dorsara manage");
		assertTrue(standIn.run("click 31").contains("[Steve] §8[§6DorsaRa§8] §r§cPlugin disabled."));
		assertFalse(standIn.plugin.isEnabled());
		assertEquals("[Steve] Cannot run /npc: DorsaRa is disabled.\n", standIn.run("/npc create Eva"));
		// Once the plug-in is disabled, a sneaking interaction with Bob opens no window.
		assertEquals("Steve is sneaking\nNo window open\nInventory\n", standIn.run("sneak", "interact 1", "view"));
	}
}
