/*
 * Checks the /npc command and the villager it spawns: the entity's settings, the refusals, the
 * sneaking admin menu, the shop file and its items, and removal. Entity ids count from 1 in spawn
 * order.
 */
package dorsara.cfunicorn.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NpcTest {

	@TempDir
	Path dir;

	private final Path shop() {
		return dir.resolve("plugins/DorsaRa/shops/shop_Bob_VILLAGER.yml");
	}

	/**
	 * Steve, an operator, has created the villager Bob (entity 1) and sneaks.
	 */
	private StandIn admin() throws Exception {
		StandIn standIn = new StandIn(dir);
		// Sneaking makes interacting with Bob open the admin menu instead of the shop.
		standIn.run("op", "/npc create Bob", "sneak");
		return standIn;
	}

	@Test
	void createSpawnsNamedNpcs() throws Exception {
		StandIn standIn = new StandIn(dir);
		String entities = standIn.run("op", "/npc create Bob", "/npc create Zed zombie", "entities");
		// ai=false, removeWhenFarAway=false and shown=true are what EntityModifier's
		// setNoAI(true), setCanDespawn(false) and setDisplayName leave on a living entity.
		assertTrue(entities.contains("1 VILLAGER name=Bob[§e§lRight Click§r] shown=true ai=false removeWhenFarAway=false removed=false"), entities);
		assertTrue(entities.contains("2 ZOMBIE name=Zed[§e§lRight Click§r] shown=true"), entities);
	}

	@Test
	void createInGermanUsesGermanSuffix() throws Exception {
		StandIn.language(dir, "DE");
		StandIn standIn = new StandIn(dir);
		assertTrue(standIn.run("op", "/npc create Bob", "entities").contains("name=Bob[§e§lRechtsklick§r]"));
	}

	@Test
	void createRefusesWithMessage() throws Exception {
		StandIn standIn = new StandIn(dir);
		assertTrue(standIn.run("/npc create Bob").contains("[Steve] §cYou do not have permission"));
		assertTrue(standIn.run("console npc create Bob").startsWith("§cYou do not have permission"));
		standIn.run("op");
		assertTrue(standIn.run("/npc create Bob dragon").contains("dragon §cis not a valid NPC."));
		assertTrue(standIn.run("/npc remove Bob").contains("/npc create <name> [type]"));
		// Forty-four shop files reach the limit, so the next create is refused and, as the empty
		// entity list shows, spawns nothing.
		for (int i = 0; i < 44; i++) {
			StandIn.shop(dir, "N" + i + "_VILLAGER");
		}
		assertTrue(standIn.run("/npc create Bob").contains("limited to 44"));
		assertEquals("", standIn.run("entities"));
	}

	@Test
	void sneakingAdminGetsMenu() throws Exception {
		StandIn standIn = admin();
		// This op revokes operator status, so the sneaking interaction opens nothing.
		assertEquals("Steve is no longer an operator\nNo window open\nInventory\n", standIn.run("op", "interact 1", "view"));
		String menu = standIn.run("op", "interact 1", "view");
		assertTrue(menu.contains("cancelled\nWindow §6Shop\n  0 FEATHER x1 \"§cClose Inventory\"\n  2 OAK_SIGN x1 \"§cCreate Shop\"\n  4 BARRIER x1 \"§cRemove NPC\""), menu);
		assertTrue(standIn.run("click 0", "sneak", "interact 1").endsWith("cancelled\n"));
	}

	@Test
	void createShopWritesEmptyShop() throws Exception {
		StandIn standIn = admin();
		standIn.run("interact 1", "click 2");
		// Create Shop writes a shop file with an empty list under the NPC's name and type.
		assertEquals("Shop: []", Files.readString(shop()).trim());
		// Once a shop exists, slot 2 turns from Create Shop into Add Items.
		assertTrue(standIn.run("interact 1", "view").contains("2 DIAMOND x1 \"§aAdd Items\""));
	}

	@Test
	void addItemsAppendsPricedEntry() throws Exception {
		StandIn standIn = admin();
		standIn.run("interact 1", "click 2", "give diamond 16", "interact 1", "click 2");
		// click inv 0 picks the diamond stack from Steve's inventory and shows it in slot 22 of a
		// window titled with Bob's full name.
		String chosen = standIn.run("click inv 0", "view");
		assertTrue(chosen.contains("Window Bob[§e§lRight Click§r]\n") && chosen.contains("22 DIAMOND x16") && chosen.contains("45 LIME_DYE x1 \"§aContinue\""), chosen);
		// The clicks between the two presses of Continue on slot 45 set the price, which is saved
		// as 110.
		String added = standIn.run("click 45", "click 30", "click 29", "click 28", "click 32", "click 34", "click 33", "click 30", "click 29", "click 45", "click 30");
		assertTrue(added.contains("The Item has been added §asuccessfully§f."), added);
		assertEquals("Shop:\n- DIAMOND,16,110", Files.readString(shop()).trim());
		standIn.run("interact 1", "click 2", "click inv 0", "click 45", "click 28", "click 45", "click 32");
		standIn.run("interact 1", "click 2", "click 53");
		// Neither a second attempt with the same diamonds nor leaving through slot 53 changes the
		// file.
		assertEquals("Shop:\n- DIAMOND,16,110", Files.readString(shop()).trim());
	}

	@Test
	void removeNpcDeletesShopAndEntity() throws Exception {
		StandIn standIn = admin();
		standIn.run("interact 1", "click 2", "give barrier 1", "interact 1");
		// A barrier chosen from the inventory is only cancelled and adds nothing.
		assertEquals("cancelled\n", standIn.run("click inv 0"));
		assertTrue(Files.exists(shop()));
		assertTrue(standIn.run("click 4").contains("[Steve] §8[§6DorsaRa§8] §rRemoved Bob[§e§lRight Click§r]"));
		assertFalse(Files.exists(shop()));
		// World keeps removed entities listed, so Bob shows as removed instead of vanishing.
		assertTrue(standIn.run("entities").contains("removed=true"));
	}

	@Test
	void damageIsCancelledForNamedEntitiesOnly() throws Exception {
		StandIn standIn = admin();
		standIn.server.getWorld().spawnEntity(standIn.server.getPlayer().getLocation(), EntityType.PIG);
		assertEquals("cancelled\n", standIn.run("damage 1"));
		// The pig, entity 2, has no custom name, so its damage goes through.
		assertEquals("Entity 2 took damage\n", standIn.run("damage 2"));
	}
}
