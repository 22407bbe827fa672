/*
 * Gives shop NPCs an admin menu and shields them from harm, treating any entity with a visible
 * custom name as such an NPC. A sneaking right-click by a player holding the configured permission
 * builds a five-slot hopper menu, stores it and the clicked entity under the player's name, and
 * opens it. The click handler then looks those entries up to remove the NPC and its shop file,
 * create an empty shop file, or open the item-adding grid. That grid is registered through
 * HashMapManager before addItemsInv fills it.
 */
package dorsara.cfunicorn.com.listeners;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import dorsara.cfunicorn.com.main.Main;
import dorsara.cfunicorn.com.utils.HashMapManager;
import dorsara.cfunicorn.com.utils.Shop;
import dorsara.cfunicorn.com.utils.apis.EntityModifier;
import dorsara.cfunicorn.com.utils.apis.ItemBuilder;

public class EntityListeners_AdminInteract implements Listener {
	
	public EntityListeners_AdminInteract(Main main) {
		Bukkit.getPluginManager().registerEvents(this, main);
	}
	
	/**
	 * Read once when the listener is built, so later changes to the plugin's config object are not
	 * seen by the language checks that use this field.
	 */
	FileConfiguration cfg = Main.getMain().getCfg();
	
	/**
	 * Each player's menu is their own instance, kept by name in invMap. Clicks are matched by
	 * equality with it, not by title, so other hopper windows titled "Shop" are not affected.
	 */
	public static Inventory inv = Bukkit.createInventory(null, InventoryType.HOPPER, "§6Shop");
	public static HashMap<String, Inventory> invMap = new HashMap<>();
	/**
	 * Maps each player's name to the NPC whose menu they opened.
	 */
	public static HashMap<String, Entity> map = new HashMap<>();

	@EventHandler
	public void onVillagerDamage(EntityDamageEvent e) {
		if(e.getEntity() instanceof Entity) {
			Entity v = e.getEntity();
			if(v.isCustomNameVisible()) {
				e.setCancelled(true);
			} else return;
		} else return;
	}
	
	@EventHandler
	public void onVillagerInteract(PlayerInteractEntityEvent e) {
		Player p = e.getPlayer();
		if(e.getRightClicked() instanceof Entity) {
			Entity v = e.getRightClicked();
			// Players without the permission named under Settings.Perms.CreateNPC leave here
			// before anything is cancelled, so for them the NPC acts as a normal entity.
			if(!p.hasPermission(Main.getMain().getCfg().getString("Settings.Perms.CreateNPC"))) {
				return;
			} else {
				if(p.isSneaking()) {
					if(v.isCustomNameVisible()) {
						e.setCancelled(true);
						// A new inventory per opening, so the equality check in the click handler
						// matches only this player's own window.
						Inventory inv_admin = Bukkit.createInventory(null, InventoryType.HOPPER, "§6Shop");
						ItemStack removeItem = new ItemStack(Material.BARRIER);
						ItemMeta removeMeta = removeItem.getItemMeta();
						if(cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
							removeMeta.setDisplayName("§cNPC entfernen");
						} else if(cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
							removeMeta.setDisplayName("§cRemove NPC");
						} else removeMeta.setDisplayName("§cRemove NPC");
						removeItem.setItemMeta(removeMeta);
						
						ItemStack closeItem = new ItemStack(Material.FEATHER);
						ItemMeta closeMeta = closeItem.getItemMeta();
						if(cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
							closeMeta.setDisplayName("§cInventar schließen");
						} else if(cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
							closeMeta.setDisplayName("§cClose Inventory");
						} else closeMeta.setDisplayName("§cClose Inventory");
						closeItem.setItemMeta(closeMeta);
						
						// Slot 2 offers to create a shop when Shop reports none for this entity,
						// and to add items when one exists; both click paths depend on those two
						// materials.
						if(new Shop().Exists(v) == false) {
							ItemStack shopItem = new ItemStack(Material.OAK_SIGN);
							ItemMeta shopMeta = shopItem.getItemMeta();
							if(cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
								shopMeta.setDisplayName("§cShop erstellen");
							} else if(cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
								shopMeta.setDisplayName("§cCreate Shop");
							} else shopMeta.setDisplayName("§cCreate Shop");
							shopItem.setItemMeta(shopMeta);
							inv_admin.setItem(2, shopItem);
						} else {
							ItemStack shopItem = new ItemStack(Material.DIAMOND);
							ItemMeta shopMeta = shopItem.getItemMeta();
							if(cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
								shopMeta.setDisplayName("§aItems hinzufügen");
							} else if(cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
								shopMeta.setDisplayName("§aAdd Items");
							} else shopMeta.setDisplayName("§aAdd Items");
							shopItem.setItemMeta(shopMeta);
							inv_admin.setItem(2, shopItem);
						}
						inv_admin.setItem(0, closeItem);
						inv_admin.setItem(4, removeItem);
						map.put(p.getName(), v);
						invMap.put(p.getName(), inv_admin);
						p.openInventory(inv_admin);
					} else return;
				} else {
					// Non-sneaking permitted players get the normal interaction cancelled on NPCs
					// but no menu.
					if(v.isCustomNameVisible()) {
						e.setCancelled(true);
					} else return;
				}
			}
		}
	}
	
	@EventHandler
	public void onVillagerInventoryClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		try {
			// If the player has no stored menu, get returns null and equals is false, so unrelated
			// windows pass through untouched.
			if(e.getInventory().equals(invMap.get(p.getName()))) {
				e.setCancelled(true);
				// Clicks in the player's own inventory run no menu action.
				if(!e.getInventory().equals(e.getClickedInventory())) return;
				// An empty slot makes getCurrentItem null, which throws here and is absorbed by
				// the NullPointerException catch at the end.
				if(e.getCurrentItem().getType().equals(Material.BARRIER)) {
					Entity v = map.get(p.getName());
					// strip the click hint so the shop file name matches
					String name = v.getCustomName().replace("[§e§lRechtsklick§r]", "").replace("[§e§lRight Click§r]", "");
					File dir = new File(Main.getMain().getDataFolder() + "/shops");
					File[] directoryListing = dir.listFiles();
					if (directoryListing != null) {
					  for (File child : directoryListing) {
					  	// Matches the name case-insensitively, e.g. NPC "Bob" of type VILLAGER
					  	// removes "shop_bob_villager.yml" too.
					  	if(child.getName().equalsIgnoreCase("shop_" + name + "_" + v.getType().toString() + ".yml")) {
					  		child.delete();
					  	} else continue;
					  }
					}
					EntityModifier em = new EntityModifier(v, Main.getMain());
					p.closeInventory();
					// The message is sent before the entity is handed to EntityModifier, so it
					// still reads the current custom name.
					p.sendMessage(Main.getMain().getPrefix() + "Removed " + v.getCustomName());
					em.modify().die();
					em.modify().build();
					map.remove(p.getName());
				} else if(e.getCurrentItem().getType().equals(Material.FEATHER)) {
					p.closeInventory();
					map.remove(p.getName());
				} else if(e.getCurrentItem().getType().equals(Material.OAK_SIGN)) {
					Entity v = map.get(p.getName());
					String name = v.getCustomName().replace("[§e§lRechtsklick§r]", "").replace("[§e§lRight Click§r]", "");
					File file = new File(Main.getMain().getDataFolder() + "/shops", "shop_" + name + "_" + v.getType().toString() + ".yml");
					// For a file that does not yet exist this gives an empty configuration, so
					// saving writes a new file holding only an empty Shop list.
					YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
					List<String> list = new ArrayList<>();
					config.set("Shop", list);
					try {
						config.save(file);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					p.closeInventory();
					map.remove(p.getName());
				} else if(e.getCurrentItem().getType().equals(Material.DIAMOND)) {
					Entity v = map.get(p.getName());
					// The grid is titled with the entity's name and has 54 slots, the size
					// addItemsInv lays out.
					Inventory inv_add = Bukkit.createInventory(null, 54, v.getName());
					String name = v.getCustomName().replace("[§e§lRechtsklick§r]", "").replace("[§e§lRight Click§r]", "");
					File file = new File(Main.getMain().getDataFolder() + "/shops", "shop_" + name + "_" + v.getType().toString() + ".yml");
					// The player's shop file name and grid are stored in HashMapManager first,
					// because the grid passed on is read back from addItemsMap.
					HashMapManager.NPCMap(p, file.getName());
					HashMapManager.AddItemsMap(p, inv_add);
					addItemsInv(p, HashMapManager.addItemsMap.get(p));
					p.openInventory(HashMapManager.addItemsMap.get(p));
					map.remove(p.getName());
				}
			}
		} catch(NullPointerException e1) {}
	}
	
	public void addItemsInv(Player p, Inventory inv) {		
		// Fills slots 0 to 52 with gray panes; slot 53 is set below, so with a language other than
		// DE or EN it stays empty.
		for (int i = 0; i < 53; i++) {
			inv.setItem(i, new ItemBuilder().item(Material.GRAY_STAINED_GLASS_PANE, " ", false, null));
		}
		
		// Rows of nine: slots 9 to 17 are the second row and 27 to 35 the fourth, which enclose
		// the third row around slot 22.
		for (int i = 9; i < 18; i++) {
			inv.setItem(i, new ItemBuilder().item(Material.GREEN_STAINED_GLASS_PANE, " ", false, null));
		}
		
		for (int i = 27; i < 36; i++) {
			inv.setItem(i, new ItemBuilder().item(Material.GREEN_STAINED_GLASS_PANE, " ", false, null));
		}
		
		// Slot 22 is the centre of the third row (2 × 9 + 4); with an unknown language it keeps
		// its gray pane.
		if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
			inv.setItem(22, new ItemBuilder().item(Material.BARRIER, "§cKein Item ausgewählt", false, null));
		} else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
			inv.setItem(22, new ItemBuilder().item(Material.BARRIER, "§cNo Item Selected", false, null));
		}
		
		if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
			inv.setItem(53, new ItemBuilder().item(Material.RED_STAINED_GLASS_PANE, "§cInventar Schließen", false, null));
		} else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
			inv.setItem(53, new ItemBuilder().item(Material.RED_STAINED_GLASS_PANE, "§cClose Inventory", false, null));
		}
		p.openInventory(inv);
	}

}
