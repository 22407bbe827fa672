/*
 * Runs the plugin's management windows: the main menu kept by CMD_ShopNPC, plus a language window
 * and a shop list window held by this listener. One click handler sends each click to a branch by
 * which of the three windows was clicked, and only for players with the Settings.Perms.Manage
 * permission. Those branches disable the plugin, reload it, switch its language, or print a shop's
 * stored items to chat. Any exception during handling ends the click silently.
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
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

import dorsara.cfunicorn.com.commands.CMD_ShopNPC;
import dorsara.cfunicorn.com.main.Main;
import dorsara.cfunicorn.com.utils.AddManageInventoryContents;

public class ManageListeners implements Listener {

	public ManageListeners(Main main) {
		Bukkit.getPluginManager().registerEvents(this, main);
	}

	String noperm = Main.getMain().getNoPerm();
	String prefix = Main.getMain().getPrefix();
	/**
	 * Taken from getConfig once at construction; the language branches change and save this object
	 * and later hand it back to Main with setCfg.
	 */
	FileConfiguration cfg = Main.getMain().getConfig();
	File file = Main.getMain().getFile();

	/**
	 * One language window and one list window per listener instance, shared by every player who
	 * opens them; their contents are refilled by AddManageInventoryContents each time they are
	 * opened.
	 */
	Inventory langInv = Bukkit.createInventory(null, InventoryType.HOPPER, "§aDorsaRa §rv.§a" + Main.getMain().getDescription().getVersion() + " §rLanguage");
	Inventory listInv = Bukkit.createInventory(null, 54, "§aDorsaRa §rv.§a" + Main.getMain().getDescription().getVersion() + " §rShop list");
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		try {
			Player p = (Player) e.getWhoClicked();
			if(p.hasPermission(cfg.getString("Settings.Perms.Manage"))) {
				// getClickedInventory is compared rather than the top window, so clicks in the
				// player's own inventory match no branch and are not cancelled.
				if(e.getClickedInventory().equals(CMD_ShopNPC.ManageInv)) {
					e.setCancelled(true);
					if(e.getCurrentItem().getType().equals(Material.BARRIER)) {
						p.sendMessage(prefix + "§cPlugin disabled.");
						p.closeInventory();
						Main.getMain().getServer().getPluginManager().disablePlugin(Main.getMain());
						return;
					} else if(e.getCurrentItem().getType().equals(Material.RED_STAINED_GLASS_PANE)) {
						p.closeInventory();
					} else if(e.getCurrentItem().getType().equals(Material.PAPER)) {
						// Paper items are told apart only by display name, accepted in both
						// English and German, so renaming them in AddManageInventoryContents must
						// be mirrored here.
						if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aLanguage") 
						|| e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aSprache")) {
							new AddManageInventoryContents().addLangItems(langInv);
							p.openInventory(langInv);
						} else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aReload") 
						|| e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aNeuladen")) {
							// Reload is a disable followed by an enable; the reply language is
							// read after that, from getCfg, so it reflects whatever the re-enabled
							// plugin holds.
							Main.getMain().getServer().getPluginManager().disablePlugin(Main.getMain());
							Main.getMain().getServer().getPluginManager().enablePlugin(Main.getMain());
							if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("EN")) {
								p.sendMessage(prefix + "The plugin was reloaded §asuccessfully§r.");
								p.closeInventory();
							} else if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("DE")) {
								p.sendMessage(prefix + "Das Plugin wurde erfolgreich §aneugeladen§r.");
								p.closeInventory();
							}
						} else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aShop list") 
						|| e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aShopliste")) {
							new AddManageInventoryContents().addListItems(listInv);
							p.openInventory(listInv);
						}
						return;
					}
				} else if(e.getClickedInventory().equals(langInv)) {
					e.setCancelled(true);
					if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aEnglish") 
					|| e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aEnglisch")) {
						if(!cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
							// Only runs when the language actually changes; otherwise the player
							// just gets a notice and the window stays open.
							cfg.set("Settings.Language", "EN");
							try {
								// A failed save is ignored, so the new language may hold only
								// until the next load of the config file.
								cfg.save(file);
							} catch (IOException e1) { }
							p.sendMessage(prefix + "§aThe Plugins language has been set to English.");
							p.closeInventory();
							Main.getMain().getServer().getPluginManager().disablePlugin(Main.getMain());
							Main.getMain().getServer().getPluginManager().enablePlugin(Main.getMain());
							// The saved config and file are handed back to Main after the
							// re-enable, which replaces whatever Main holds at that point.
							Main.getMain().setCfg(cfg);
							Main.getMain().setFile(file);
							return;
						} else {
							p.sendMessage(prefix + "§cThe Plugins language has already been set to English.");
							return;
						}
					} else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aGerman") 
					|| e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aDeutsch")) {
						if(!cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
							cfg.set("Settings.Language", "DE");
							try {
								cfg.save(file);
							} catch (IOException e1) { }
							p.sendMessage(prefix + "§aDie Sprache des Plugins wurde zu Deutsch geändert.");
							p.closeInventory();
							Main.getMain().getServer().getPluginManager().disablePlugin(Main.getMain());
							Main.getMain().getServer().getPluginManager().enablePlugin(Main.getMain());
							Main.getMain().setCfg(cfg);
							Main.getMain().setFile(file);
							return;
						} else {
							p.sendMessage(prefix + "§cDie Sprache des Plugins ist bereits Deutsch.");
							return;
						}
					} else if(e.getCurrentItem().getType().equals(Material.RED_STAINED_GLASS_PANE)) {
						p.openInventory(CMD_ShopNPC.ManageInv);
						return;
					}
				} else if(e.getClickedInventory().equals(listInv)) {
					e.setCancelled(true);
					if(e.getCurrentItem().getType().equals(Material.RED_STAINED_GLASS_PANE)) {
						p.openInventory(CMD_ShopNPC.ManageInv);
						return;
					}
					if(e.getCurrentItem().getType().equals(Material.PLAYER_HEAD)) {
						// The head's name with the colour code stripped is the shop name, and the
						// first lore line without its "Type: " prefix is the entity type; both
						// rebuild the file name.
						String name = e.getCurrentItem().getItemMeta().getDisplayName().replace("§a", "");
						String type = e.getCurrentItem().getItemMeta().getLore().get(0).replace("§fType: §a", "");
						p.closeInventory();
						File dir = new File(Main.getMain().getDataFolder() + "/shops");
						// If the shops folder is missing this is null, and the loop throws into
						// the general catch, so nothing is shown.
						File[] directoryListing = dir.listFiles();
						for (File child : directoryListing) {
							// Only used as the heading, e.g. "shop_Bob_VILLAGER.yml" with type
							// VILLAGER gives "Bob"; the match itself is the case-insensitive
							// comparison below.
							String shopname = child.getName().replace("shop_", "").replace("_" + type, "").replace(".yml", "");
							if(child.getName().equalsIgnoreCase("shop_" + name + "_" + type + ".yml")) {
								YamlConfiguration config = YamlConfiguration.loadConfiguration(child);
			        	List<String> items = config.getStringList("Shop");
			        	if(items.size() != 0 && items != null) {
			        		p.sendMessage(prefix + "---------- §a" + shopname + "§r ----------");
			        		// entries are stored as "material,amount,price"; the slot is the entry's place
			        		// in the list, which is the slot the shop window puts it in
			        		for(int slot = 0; slot < items.size(); slot++) {
				        		// For example, "DIAMOND,16,100" as the fifth entry gives material
				        		// DIAMOND, slot 4, amount 16 and price 100. An unknown material or a
				        		// non-number throws, which ends the listing.
				        		String[] itm = items.get(slot).split(",");
				        		Material mat = Material.valueOf(itm[0].toUpperCase());
				        		int amount = Integer.valueOf(itm[1]);
				        		int price = Integer.valueOf(itm[2]);
				        		if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("EN")) {
				        			p.sendMessage(prefix + "§rItem: §a" + mat.toString() + " §rSlot §a" + slot + " §rAmount §a"+ amount + " §rPrice §a" + price);
				        		} else if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("DE")) {
				        			p.sendMessage(prefix + "§rItem: §a" + mat.toString() + " §rSlot §a" + slot + " §rAnzahl §a"+ amount + " §rPreis §a" + price);
				        		}
			        		}
			        	} else {
			        		if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("EN")) {
			        			p.sendMessage(prefix + "§rthere are §cno §ritems in this shop.");
			        		} else if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("DE")) {
			        			p.sendMessage(prefix + "§rEs gibt §ckeine §rItems in diesem Shop.");
			        		}
			        		// An empty shop ends the handler at once, while a listed shop lets the
			        		// loop go on over the remaining files, though a second match is
			        		// unlikely given the exact name.
			        		return;
			        	}
							}
						}
					}
				} else return;
			} else return;
		} catch(Exception e1) {
			// Covers a null clicked inventory, an empty slot, an item without meta or lore, and
			// bad shop entries alike, all by doing nothing further.
			return;
		}
	}

}
