/*
 * Runs a chain of chest menus in which a player picks an item, sets a price and confirms adding it
 * to a shop, plus a menu that removes an entry again. HashMapManager keeps one open inventory per
 * player for each step, and the click handler finds the current step by comparing the clicked
 * view's inventory with those stored menus. Data moves between steps through fixed slots: the
 * chosen item sits in slot 22 of the first menu and slot 13 afterwards. The price is kept as the
 * display name "§a<number>" of slot 22. Confirming appends "MATERIAL,amount,price" to the "Shop"
 * list of a YAML file, and the remove menu deletes a matching entry. Labels and messages follow
 * Settings.Language, and only "DE" and "EN" are handled.
 */
package dorsara.cfunicorn.com.listeners;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import dorsara.cfunicorn.com.main.Main;
import dorsara.cfunicorn.com.utils.HashMapManager;
import dorsara.cfunicorn.com.utils.apis.ItemBuilder;

public class EntityListeners_AddItems implements Listener {
	
	/**
	 * Registers itself as a listener when constructed, so building the object is enough to start
	 * receiving clicks.
	 */
	public EntityListeners_AddItems(Main plugin) {
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Read once per instance, before the constructor body runs, so Main.getMain() must already
	 * return the plugin with its config loaded when this listener is created.
	 */
	FileConfiguration cfg = Main.getMain().getCfg();

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
	// Any exception inside, for example from parsing a name that is not a number or from a null
	// clicked slot, is caught and ignored below, and the click keeps only the effects applied
	// before it.
	try {
		Player p = (Player) e.getWhoClicked();
		// A player with no stored menu gets null from the map, so the comparison is false and the
		// next menu is tried.
		if (e.getInventory().equals(HashMapManager.addItemsMap.get(p))) {
			// Cancelling keeps items from moving into or out of the menu, so the player's own
			// stack stays where it was.
			e.setCancelled(true);
			if (e.getClickedInventory().equals(p.getInventory())) {
				if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) {
					// The clicked stack becomes the preview in slot 22, and a later click replaces
					// it.
					HashMapManager.addItemsMap.get(p).setItem(22, e.getCurrentItem());
					if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
				        // The Continue button appears only once an item has been chosen, and
				        // clicking any LIME_DYE in the menu opens the price step.
				        HashMapManager.addItemsMap.get(p).setItem(45, new ItemBuilder().item(Material.LIME_DYE, "§aWeiter", false, null));
					} else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
				        HashMapManager.addItemsMap.get(p).setItem(45, new ItemBuilder().item(Material.LIME_DYE, "§aContinue", false, null));
					}
					p.updateInventory();
				}
			} else if (e.getCurrentItem().getType().equals(Material.LIME_DYE)) {
				// A space goes before the suffix, e.g. "Shop" becomes "Shop §8>> Price". The price
				// menu's Continue strips only the suffix, so the space stays in later titles.
				String title = e.getView().getTitle() + " ";
				if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
					// 54 slots make six rows, which covers slots up to 53 used by
					// addItemsPriceInv.
					Inventory inv_addprice = Bukkit.createInventory(null, 54, title + "§8>> Price");
					HashMapManager.AddItemsPriceMap(p, inv_addprice);
					addItemsPriceInv(p, HashMapManager.addItemsPriceMap.get(p), e.getInventory().getItem(22));
				} else if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
					Inventory inv_addprice = Bukkit.createInventory(null, 54, title + "§8>> Preis");
					HashMapManager.AddItemsPriceMap(p, inv_addprice);
					addItemsPriceInv(p, HashMapManager.addItemsPriceMap.get(p), e.getInventory().getItem(22));
				}
				p.openInventory(HashMapManager.addItemsPriceMap.get(p));
			} else if (e.getCurrentItem().getType().equals(Material.RED_STAINED_GLASS_PANE)) {
				p.closeInventory();
			}
		} else if (e.getInventory().equals(HashMapManager.addItemsPriceMap.get(p))) {
			e.setCancelled(true);
			// Clicks in the player's own inventory run no menu action here or in the menus below.
			if (!e.getInventory().equals(e.getClickedInventory())) return;
			// The running price is the name of slot 22 without its colour code, e.g. "§a110" gives
			// 110.
			int price = Integer.valueOf(e.getInventory().getItem(22).getItemMeta().getDisplayName().replace("§a", ""));
			if (e.getCurrentItem().getType().equals(Material.LIME_DYE)) {
				// The amount comes from the button label, e.g. "§a+ 100" gives 100, so a price of
				// 10 becomes 110.
				int price_add = Integer.valueOf(e.getCurrentItem().getItemMeta().getDisplayName().replace("§a+ ", ""));
				price = (price + price_add);
				e.getInventory().setItem(22, new ItemBuilder().item(Material.GREEN_STAINED_GLASS_PANE, "§a" + price, false, null));
				p.updateInventory();
			} else if (e.getCurrentItem().getType().equals(Material.RED_DYE)) {
				int price_remove = Integer.valueOf(e.getCurrentItem().getItemMeta().getDisplayName().replace("§c- ", ""));
				// The result never goes below zero: 30 minus "- 10" gives 20, while 5 minus "- 10"
				// gives 0.
				if (price > price_remove) {
					price = (price - price_remove);
				} else {
					price = 0;
				}
				e.getInventory().setItem(22, new ItemBuilder().item(Material.GREEN_STAINED_GLASS_PANE, "§a" + price, false, null));
				p.updateInventory();
			} else if (e.getCurrentItem().getType().equals(Material.GREEN_STAINED_GLASS_PANE)) {
				// Slot 22 is also a green pane but is named "§a<number>", so only the Continue or
				// Weiter button at slot 45 passes this check.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aWeiter") || e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aContinue")) {
					// Strips the step suffix, e.g. "Shop §8>> Price" becomes "Shop ", and then
					// gets "§8>> Confirm" appended.
					String title = e.getView().getTitle().replace("§8>> Price", "").replace("§8>> Preis", "");
					if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
						Inventory inv_confirm = Bukkit.createInventory(null, 54, title + "§8>> Confirm");
						HashMapManager.ConfirmAddMap(p, inv_confirm);
						// addItemsConfirmInv then repaints slots 0 to 53, so the confirm menu ends
						// with its own layout, the chosen item from slot 13 and the price parsed
						// above.
						addItemsPriceInv(p, HashMapManager.confirmAddMap.get(p), e.getInventory().getItem(22));
						addItemsConfirmInv(p, inv_confirm, e.getInventory().getItem(13), price);
					} else if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
						Inventory inv_confirm = Bukkit.createInventory(null, 54, title + "§8>> Bestätigen");
						HashMapManager.ConfirmAddMap(p, inv_confirm);
						addItemsPriceInv(p, HashMapManager.confirmAddMap.get(p), e.getInventory().getItem(22));
						addItemsConfirmInv(p, inv_confirm, e.getInventory().getItem(13), price);
					}
					p.openInventory(HashMapManager.confirmAddMap.get(p));
				}
			} else if (e.getCurrentItem().getType().equals(Material.RED_STAINED_GLASS_PANE)) {
				p.closeInventory();
			}
		} else if (e.getInventory().equals(HashMapManager.confirmAddMap.get(p))) {
			e.setCancelled(true);
			if (!e.getInventory().equals(e.getClickedInventory())) return;
			// In the confirm menu the only LIME_DYE is "Add Item" at slot 30.
			if (e.getCurrentItem().getType().equals(Material.LIME_DYE)) {
				Material mat = e.getInventory().getItem(13).getType();
				int amount = e.getInventory().getItem(13).getAmount();
				// Parsed again from slot 22 of the confirm menu, where addItemsConfirmInv wrote
				// "§a" plus the price.
				int price = Integer.valueOf(e.getInventory().getItem(22).getItemMeta().getDisplayName().replace("§a", ""));
				addItemToShop(p, mat, amount, price);
				p.closeInventory();
			} else if (e.getCurrentItem().getType().equals(Material.RED_STAINED_GLASS_PANE)) {
				p.closeInventory();
			} else if (e.getCurrentItem().getType().equals(Material.RED_DYE)) {
				p.closeInventory();
			} 
		} else if (e.getInventory().equals(HashMapManager.removeMap.get(p))) {
			// The entry to remove comes from the item in slot 2 and the first line of its lore,
			// whose second comma field holds the price, e.g. "Price:50$" gives "50".
			String[] lore = e.getInventory().getItem(2).getItemMeta().getLore().get(0).split(",");
		    String price = lore[1].replace("Price:", "").replace("$", "");
		    // Rebuilds the same "MATERIAL,amount,price" form that addItemToShop writes, e.g.
		    // "STONE,16,50", so removal only matches when every part is textually equal.
		    String item = e.getInventory().getItem(2).getType()+","+e.getInventory().getItem(2).getAmount()+","+price;
			e.setCancelled(true);
			if (!e.getInventory().equals(e.getClickedInventory())) return;
			if (e.getCurrentItem().getType().equals(Material.LIME_DYE)) {
				// The file for removal comes from EntityListeners.map, not from npcMap as in
				// addItemToShop.
				File file = EntityListeners.map.get(p);
				YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
             	List<String> list = config.getStringList("Shop");
				// List.remove(Object) drops only the first equal entry, so duplicates stay. With
				// no match the list is saved unchanged and the success message is still sent.
				list.remove(item);
				config.set("Shop", list);
				try {
					config.save(file);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
					p.sendMessage(Main.getMain().getPrefix() + "§fDas Item wurde §cerfolgreich §fentfernt.");
				} else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
					p.sendMessage(Main.getMain().getPrefix() + "§fThe Item has been removed §csuccessfully§f.");
				}
				
				p.closeInventory();
			} else if (e.getCurrentItem().getType().equals(Material.RED_DYE)) {
				p.closeInventory();
			}
		}
	} catch (Exception e1) {
		
	}
	}
	
	/**
	 * Fills a 54-slot inventory with the price-editing layout that the click handler reads back by
	 * slot number and label.
	 */
	public void addItemsPriceInv(Player p, Inventory inv, ItemStack item) {
		// Slots 0 to 52 get filler, and slot 53 receives the close pane further down.
		for (int i = 0; i < 53; i++) {
			inv.setItem(i, new ItemBuilder().item(Material.GRAY_STAINED_GLASS_PANE, " ", false, null));
		}
		inv.setItem(13, item);
		
		if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
	        // Each price menu starts at 0, and the handler changes this pane's name as buttons are
	        // clicked.
	        inv.setItem(22, new ItemBuilder().item(Material.GREEN_STAINED_GLASS_PANE, "§a0", false, null));
		} else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
	        inv.setItem(22, new ItemBuilder().item(Material.GREEN_STAINED_GLASS_PANE, "§a0", false, null));
		}
		
		// These labels are parsed back by stripping "§a+ " or "§c- ", so each must stay that
		// prefix followed by an integer.
		inv.setItem(28, new ItemBuilder().item(Material.LIME_DYE, "§a+ 1", false, null));
		inv.setItem(29, new ItemBuilder().item(Material.LIME_DYE, "§a+ 10", false, null));
		inv.setItem(30, new ItemBuilder().item(Material.LIME_DYE, "§a+ 100", false, null));
		
		inv.setItem(32, new ItemBuilder().item(Material.RED_DYE, "§c- 1", false, null));
		inv.setItem(33, new ItemBuilder().item(Material.RED_DYE, "§c- 10", false, null));
		inv.setItem(34, new ItemBuilder().item(Material.RED_DYE, "§c- 100", false, null));
		
		if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
			inv.setItem(53, new ItemBuilder().item(Material.RED_STAINED_GLASS_PANE, "§cInventar Schließen", false, null));
		} else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
			inv.setItem(53, new ItemBuilder().item(Material.RED_STAINED_GLASS_PANE, "§cClose Inventory", false, null));
		}
		
		if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
			// The green Continue/Weiter pane at 45 is what the handler matches by name to open the
			// confirm step.
			inv.setItem(45, new ItemBuilder().item(Material.GREEN_STAINED_GLASS_PANE, "§aWeiter", false, null));
		} else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
			inv.setItem(45, new ItemBuilder().item(Material.GREEN_STAINED_GLASS_PANE, "§aContinue", false, null));
		}
	}
	
	/**
	 * Builds the confirm menu, with the item preview at 13 and the price at 22, then the add,
	 * cancel and close buttons.
	 */
	public void addItemsConfirmInv(Player p, Inventory inv, ItemStack item, int price) {
		for (int i = 0; i < 53; i++) {
			inv.setItem(i, new ItemBuilder().item(Material.GRAY_STAINED_GLASS_PANE, " ", false, null));
		}
		inv.setItem(13, item);
		if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
			// Written as "§a" plus the price so the confirm click can parse it back with the same
			// rule as the price menu.
			inv.setItem(22, new ItemBuilder().item(Material.GREEN_STAINED_GLASS_PANE, "§a" + price, false, null));
		} else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
			inv.setItem(22, new ItemBuilder().item(Material.GREEN_STAINED_GLASS_PANE, "§a" + price, false, null));
		}
		
		if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
			// The only LIME_DYE here, so clicking it is what adds the item.
			inv.setItem(30, new ItemBuilder().item(Material.LIME_DYE, "§aItem hinzufügen", false, null));
		} else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
			inv.setItem(30, new ItemBuilder().item(Material.LIME_DYE, "§aAdd Item", false, null));
		}
		
		if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
			inv.setItem(32, new ItemBuilder().item(Material.RED_DYE, "§cAbbrechen", false, null));
		} else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
			inv.setItem(32, new ItemBuilder().item(Material.RED_DYE, "§cCancel", false, null));
		}
		
		if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
			inv.setItem(53, new ItemBuilder().item(Material.RED_STAINED_GLASS_PANE, "§cInventar Schließen", false, null));
		} else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
			inv.setItem(53, new ItemBuilder().item(Material.RED_STAINED_GLASS_PANE, "§cClose Inventory", false, null));
		}
	}
	
	/**
	 * Appends one shop entry to the YAML file chosen for this player, reports the result and
	 * closes the menu.
	 */
	public void addItemToShop(Player p, Material item,int amount, int price) {
		// The file name is the value npcMap holds for the player, inside the "shops" folder of the
		// plugin's data folder.
		File file = new File(Main.getMain().getDataFolder() + "/shops", HashMapManager.npcMap.get(p));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
     	// getStringList returns an empty list when "Shop" is absent, so the first entry starts a
     	// new list.
     	List<String> list = config.getStringList("Shop");
		// Material prints as its enum name, e.g. 16 DIAMOND at 110 gives "DIAMOND,16,110".
		String additem = item+","+amount+","+price;
		// Added without a duplicate check, so the same item and price can appear several times.
		list.add(additem);
		config.set("Shop", list);
		try {
			// A failed save is only printed, and the success message below is still sent.
			config.save(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
			p.sendMessage(Main.getMain().getPrefix() + "§fDas Item wurde §aerfolgreich §fhinzugefügt.");
		} else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
			p.sendMessage(Main.getMain().getPrefix() + "§fThe Item has been added §asuccessfully§f.");
		}
		
		p.closeInventory();
	}
	
}
