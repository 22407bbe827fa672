/*
 * Fills the plugin's chest-style admin menus: the management menu, the language menu and the list
 * of shops. Labels come in English or German depending on Settings.Language; for any other value
 * no labelled items are placed. The management and language methods then fill every empty slot
 * with a grey filler pane, so any other items must already be in place before they are called. The
 * shop list is rebuilt from the file names in the data folder's shops directory, which have the
 * form shop_<name>_<entity>.yml. Items are built by two private helpers that differ only in the
 * material they use.
 */
package dorsara.cfunicorn.com.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import dorsara.cfunicorn.com.main.Main;

public class AddManageInventoryContents {
	
	public void addManageItems(Inventory inv) {
		
		if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("EN")) {

			// Uses slots up to 53, so the inventory passed in must have at least 54 slots.
			inv.setItem(11, item(Material.PAPER, "§aLanguage", false, "§fChange the language\nSupported Languages: EN, DE"));
			inv.setItem(13, item(Material.PAPER, "§aReload", false, "§fReload the plugin"));
			inv.setItem(15, item(Material.PAPER, "§aShop list", false, "§fSee a list of available shops"));
			inv.setItem(31, item(Material.BARRIER, "§4Disable", false, "§fDisable the plugin"));
			inv.setItem(53, item(Material.RED_STAINED_GLASS_PANE, "§cClose", false, "§fClose inventory"));
			
		} else if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("DE")) {
			
			inv.setItem(11, item(Material.PAPER, "§aSprache", false, "§fÄndere die Sprache\nUnterstütze Sprachen: EN, DE"));
			inv.setItem(13, item(Material.PAPER, "§aNeuladen", false, "§fLade das Plugin neu"));
			inv.setItem(15, item(Material.PAPER, "§aShopliste", false, "§fZeigt eine Liste von verfügbaren Shops an"));
			inv.setItem(31, item(Material.BARRIER, "§4Deaktivieren", false, "§fDeaktiviere das Plugin"));
			inv.setItem(53, item(Material.RED_STAINED_GLASS_PANE, "§cSchließen", false, "§fInventar schließen"));
		}
		
		// Iterating an Inventory yields one entry per slot in index order, with null for empty
		// slots. The loop keeps its own counter i, because a for-each gives no index to pass to
		// setItem.
		int i = 0;
		for(ItemStack slot : inv) {
			if(slot == null) {
				inv.setItem(i, item(Material.GRAY_STAINED_GLASS_PANE, " ", false, null));
			}
			i++;
		}
	}
	
	public void addLangItems(Inventory inv) {
		
		if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("EN")) {
			
			// The currently selected language is created with isEnchanted set to true, so its item
			// glows in the menu; the other language's item does not.
			inv.setItem(0, item(Material.PAPER, "§aEnglish", true, null));
			inv.setItem(2, item(Material.PAPER, "§aGerman", false, null));
			inv.setItem(4, item(Material.RED_STAINED_GLASS_PANE, "§cBack", false, "§fGet back to the previous menu"));
			
		} else if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("DE")) {
			
			inv.setItem(0, item(Material.PAPER, "§aEnglisch", false, null));
			inv.setItem(2, item(Material.PAPER, "§aDeutsch", true, null));
			inv.setItem(4, item(Material.RED_STAINED_GLASS_PANE, "§cZurück", false, "§fGeh zurück zum vorherigen Menü"));
		}
		
		int i = 0;
		for(ItemStack slot : inv) {
			if(slot == null) {
				inv.setItem(i, item(Material.GRAY_STAINED_GLASS_PANE, " ", false, null));
			}
			i++;
		}
	}
	
	public void addListItems(Inventory inv) {
		
		// The list window is reused, so it is emptied first; otherwise reopening lists every shop
		// twice.
		inv.clear();
		
		File dir = new File(Main.getMain().getDataFolder()+"/shops");
	    // listFiles returns null when the folder does not exist or cannot be read, which leads to
	    // the "no active shop" barrier. An existing but empty folder gives an empty array, so no
	    // barrier is shown and the counter reads 0.
	    File[] directoryListing = dir.listFiles();
	    int i = 0;
	    if(directoryListing != null) {
	        for(File child : directoryListing) {
	        	
	        	// Counts every file found; the total is shown on the green pane in slot 49.
	        	++i;
	        	
	        	// For example, "shop_Bob_VILLAGER.yml" splits into ["shop", "Bob",
	        	// "VILLAGER.yml"], giving the name Bob and the type VILLAGER. Any further
	        	// underscores add extra pieces, and only pieces 1 and 2 are read.
	        	String shopname_raw[] = child.getName().split("_");
	        	String shopname = shopname_raw[1];
	        	String entity = shopname_raw[2].replace(".yml", "");
	        	
	        	// addItem puts each head into the first free slot.
	        	inv.addItem(skull("§a"+shopname, false, "§fType: §a"+entity));
	        }
	    } else {
	    	if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("EN")) {
	    		inv.setItem(31, item(Material.BARRIER, "§cNo active shop", false, null));
	    	} else if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("DE")) {
	        	inv.setItem(31, item(Material.BARRIER, "§cKeine aktiven Shops", false, null));
	    	}
	    }
	    
	    // Slots 45 to 53 form the bottom row of a 54-slot menu. The middle slot, 49, shows the
	    // shop count and slot 53 holds the back button.
	    inv.setItem(45, item(Material.GRAY_STAINED_GLASS_PANE, " ", false, null));
	    inv.setItem(46, item(Material.GRAY_STAINED_GLASS_PANE, " ", false, null));
	    inv.setItem(47, item(Material.GRAY_STAINED_GLASS_PANE, " ", false, null));
	    inv.setItem(48, item(Material.GRAY_STAINED_GLASS_PANE, " ", false, null));
	    inv.setItem(49, item(Material.GREEN_STAINED_GLASS_PANE, "§rShops: §a"+i, false, null));
	    inv.setItem(50, item(Material.GRAY_STAINED_GLASS_PANE, " ", false, null));
	    inv.setItem(51, item(Material.GRAY_STAINED_GLASS_PANE, " ", false, null));
	    inv.setItem(52, item(Material.GRAY_STAINED_GLASS_PANE, " ", false, null));
	    
	    if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("EN")) {
	    	inv.setItem(53, item(Material.RED_STAINED_GLASS_PANE, "§cBack", false, "§fGet back to the previous menu"));
		} else if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("DE")) {
		    inv.setItem(53, item(Material.RED_STAINED_GLASS_PANE, "§cZurück", false, "§fGeh zurück zum vorherigen Menü"));
		}
	}
	
	/**
	 * Builds an item with a display name and, when lore is not null, exactly one lore entry. A
	 * name of a single space marks a filler pane, which also hides attributes.
	 */
	private static ItemStack item(Material mat, String displayName, boolean isEnchanted, String lore) {
	    ItemStack itemToAdd = new ItemStack(mat);
	    ItemMeta itemMeta = itemToAdd.getItemMeta();
	    itemMeta.setDisplayName(displayName);
	    
	    if(lore != null) {
	    	List<String> list = new ArrayList<String>();
		    list.add(lore);
		    
		    itemMeta.setLore(list);
	    }

	    if(isEnchanted == true) {
	    	// Lure at level 1 is added only to make the item glow; HIDE_ENCHANTS keeps the
	    	// enchantment text out of the tooltip.
	    	itemMeta.addEnchant(Enchantment.LURE, 1, false);
	    	itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
	    }
	    
	    if(displayName.equalsIgnoreCase(" ")) {
	    	itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
	    }
	        
	    itemToAdd.setItemMeta(itemMeta);
	        
	    return itemToAdd;
	}
	
	/**
	 * Same steps as item(), except the material is always a player head. No owner is set on the
	 * head.
	 */
	private static ItemStack skull(String displayName, boolean isEnchanted, String lore) {
	    ItemStack itemToAdd = new ItemStack(Material.PLAYER_HEAD);
	    ItemMeta itemMeta = itemToAdd.getItemMeta();
	    itemMeta.setDisplayName(displayName);
	    
	    if(lore != null) {
	    	List<String> list = new ArrayList<String>();
		    list.add(lore);
		    
		    itemMeta.setLore(list);
	    }

	    if(isEnchanted == true) {
	    	itemMeta.addEnchant(Enchantment.LURE, 1, false);
	    	itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
	    }
	    
	    if(displayName.equalsIgnoreCase(" ")) {
	    	itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
	    }
	        
	    itemToAdd.setItemMeta(itemMeta);
	        
	    return itemToAdd;
	}
}
