/*
 * Checks the shop that right-clicking an NPC opens from its file: the listed entries, buying with
 * a left click against a balance, and removing entries with a right click as an operator.
 */
package dorsara.cfunicorn.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShopTest {

	@TempDir
	Path dir;

	private Path shop;

	/**
	 * Bob (entity 1) sells 16 diamonds for 110 and 3 bread for 5; Steve, an operator, has the shop
	 * open.
	 */
	private StandIn shopOpen() throws Exception {
		// The lower-case bread still shows as BREAD in the window.
		shop = StandIn.shop(dir, "Bob_VILLAGER", "DIAMOND,16,110", "bread,3,5");
		StandIn standIn = new StandIn(dir);
		standIn.run("op", "/npc create Bob", "interact 1");
		return standIn;
	}

	@Test
	void rightClickOpensShopOfTheNpc() throws Exception {
		StandIn standIn = shopOpen();
		String shop = standIn.run("view");
		assertTrue(shop.startsWith("Window §6Shop\n  0 DIAMOND x16 \"§cDIAMOND\" [, §e-----------, §e110$]\n  1 BREAD x3 \"§cBREAD\" [, §e-----------, §e5$]\nInventory"), shop);
		assertEquals("cancelled\nWindow §6Shop\nInventory\n", standIn.run("/npc create Eva", "interact 2", "view"));
	}

	@Test
	void leftClickBuysForItsPrice() throws Exception {
		StandIn standIn = shopOpen();
		// Alex opens Eva's shop while Steve has Bob's open.
		StandIn.shop(dir, "Eva_VILLAGER", "STONE,1,7");
		standIn.run("/npc create Eva");
		// Index 1 of the entity list is Eva, entity 2. Steve's click below still buys from Bob, so
		// each player keeps the shop they opened.
		standIn.server.getPluginManager().callEvent(new PlayerInteractEntityEvent(new Player("Alex", null, standIn.server.getOutput()), standIn.server.getWorld().getEntities().get(1)));
		// 200 minus Bob's price of 110 leaves 90.
		assertEquals("[Steve] §8[§6DorsaRa§8] §r§c- 110\ncancelled\nBalance: 90.0\n", standIn.run("money 200", "click 0", "balance"));
		assertTrue(standIn.run("view").contains("Inventory\n  0 DIAMOND x16\n"));
		// 90 is below 110, so the second purchase is refused and the balance stays the same.
		assertTrue(standIn.run("click 0", "balance").contains("§cYou don't have enough money.\ncancelled\nBalance: 90.0"));
		for (int i = 1; i < 36; i++) {
			standIn.run("give stone 1");
		}
		// The diamonds and 35 single stones fill the inventory, so the bread is refused without a
		// charge.
		assertTrue(standIn.run("click 1", "balance").contains("your inventory is full!\ncancelled\nBalance: 90.0"));
	}

	@Test
	void managerRemovesItemByRightClick() throws Exception {
		StandIn standIn = shopOpen();
		String remove = standIn.run("click 0 right", "view");
		// Right-clicking an entry as an operator opens a removal window that shows the entry with
		// its slot and price.
		assertTrue(remove.contains("Window §6Shop\n  0 LIME_DYE x1 \"§cRemove Item\"") && remove.contains("  2 DIAMOND x16 [§eSlot:0,Price:110$]"), remove);
		assertTrue(standIn.run("click 0").contains("The Item has been removed §csuccessfully§f."));
		assertEquals("Shop:\n- bread,3,5", Files.readString(shop).trim());
		assertTrue(standIn.run("interact 1", "click 0 right", "click 4", "view").endsWith("No window open\nInventory\n"));
		// With op revoked by this line, a right click no longer removes anything and the plain
		// shop shows only the bread.
		String view = standIn.run("op", "interact 1", "click 0 right", "view");
		assertTrue(view.endsWith("cancelled\nWindow §6Shop\n  0 BREAD x3 \"§cBREAD\" [, §e-----------, §e5$]\nInventory\n"), view);
	}
}
