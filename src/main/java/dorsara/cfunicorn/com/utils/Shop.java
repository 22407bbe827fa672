/*
 * Finds the shop file that belongs to a clicked entity and shows its stock. It removes either
 * click-hint suffix from the entity's custom name and combines the rest with the entity type into
 * shops/shop_<name>_<TYPE>.yml. Exists only checks whether that file is there, while fromNPC reads
 * the file's "Shop" list into the given inventory and opens it for the player.
 */
package dorsara.cfunicorn.com.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import dorsara.cfunicorn.com.main.Main;

public class Shop {
	
	public void fromNPC(Entity e, Player p, Inventory inv) {
		inv.clear();
		
		// The entity must have a custom name, or this call fails. For example, "Bob[§e§lRight
		// Click§r]" becomes "Bob".
		String name = e.getCustomName().replace("[§e§lRechtsklick§r]", "").replace("[§e§lRight Click§r]", "");
			
		File file = new File(Main.getMain().getDataFolder()+"/shops", "shop_"+name+"_"+e.getType().toString()+".yml");	
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		// getStringList returns an empty list when the key is absent, so the inventory then opens
		// with no items.
		List<String> list = config.getStringList("Shop");
		
		for(String s : list) {
			// Each entry has the form "material,amount,price". For example, "diamond,3,50" gives 3
			// DIAMOND named "§cDIAMOND" with "§e50$" as its last lore line. An unknown material or
			// a number that cannot be parsed throws here.
			String itm[] = s.split(",");
			Material mat = Material.valueOf(itm[0].toUpperCase());
			int amount = Integer.valueOf(itm[1]);
			int price = Integer.valueOf(itm[2]);
			ItemStack item = new ItemStack(mat);
			item.setAmount(amount);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName("§c"+itm[0].toUpperCase().replace("_", " "));
			ArrayList<String> lore = new ArrayList<>();
			lore.add("");
			lore.add("§e-----------");
			lore.add("§e"+price+"$");
			meta.setLore(lore);
			item.setItemMeta(meta);
			
			inv.addItem(item);
		}
		
		p.openInventory(inv);
	}
	
	public boolean Exists(Entity e) {
		String name = e.getCustomName().replace("[§e§lRechtsklick§r]", "").replace("[§e§lRight Click§r]", "");
		
		File file = new File(Main.getMain().getDataFolder()+"/shops", "shop_"+name+"_"+e.getType().toString()+".yml");
		if(file.exists()) {
			return true;
		}
		return false;
	}
}
