package dorsara.cfunicorn.com.utils.apis;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds menu items the way AddManageInventoryContents does: one lore line, an enchantment glow
 * with hidden enchants, and hidden attributes on filler panes named " ".
 */
public class ItemBuilder {
	
	public ItemStack item(Material mat, String displayName, boolean isEnchanted, String lore) {
		ItemStack itemToAdd = item(mat, 1, isEnchanted, lore);
		ItemMeta itemMeta = itemToAdd.getItemMeta();
		itemMeta.setDisplayName(displayName);
		
		if(displayName.equalsIgnoreCase(" ")) {
			itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		}
		
		itemToAdd.setItemMeta(itemMeta);
		
		return itemToAdd;
	}
	
	/**
	 * Sets the amount instead of a name, so the item keeps its material's name.
	 */
	public ItemStack item(Material mat, int amount, boolean isEnchanted, String lore) {
		ItemStack itemToAdd = new ItemStack(mat, amount);
		ItemMeta itemMeta = itemToAdd.getItemMeta();
		
		if(lore != null) {
			List<String> list = new ArrayList<String>();
			list.add(lore);
			
			itemMeta.setLore(list);
		}
		
		if(isEnchanted == true) {
			itemMeta.addEnchant(Enchantment.LURE, 1, false);
			itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		
		itemToAdd.setItemMeta(itemMeta);
		
		return itemToAdd;
	}
}
