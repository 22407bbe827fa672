/*
 * Static per-player maps, shared across the plugin's classes, that remember which inventory, or
 * which shop path string, belongs to a player in each menu flow. Every setter leaves exactly one
 * entry per player and map, and the newest value replaces any earlier one. The maps are keyed by
 * Player objects and nothing here removes entries.
 */
package dorsara.cfunicorn.com.utils;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class HashMapManager {
	
	public static HashMap<Player, Inventory> removeMap = new HashMap<>();
	
	public static void RemoveMap(Player player, Inventory removeInv) {
		// Removing and then putting has the same effect as a single put: the map ends up holding
		// only the newest value for this player.
		if(!removeMap.containsKey(player)) {
			removeMap.put(player, removeInv);
		} else {
			removeMap.remove(player);
			removeMap.put(player, removeInv);
		}
	}
	
	public static HashMap<Player, Inventory> addItemsMap = new HashMap<>();
	
	public static void AddItemsMap(Player player, Inventory inv) {
		if(!addItemsMap.containsKey(player)) {
			addItemsMap.put(player, inv);
		} else {
			addItemsMap.remove(player);
			addItemsMap.put(player, inv);
		}
	}
	
	public static HashMap<Player, String> npcMap = new HashMap<>();
	
	public static void NPCMap(Player player, String dir) {
		if(!npcMap.containsKey(player)) {
			npcMap.put(player, dir);
		} else {
			npcMap.remove(player);
			npcMap.put(player, dir);
		}
	}
	
	public static HashMap<Player, Inventory> addItemsPriceMap = new HashMap<>();
	
	public static void AddItemsPriceMap(Player player, Inventory inv) {
		if(!addItemsPriceMap.containsKey(player)) {
			addItemsPriceMap.put(player, inv);
		} else {
			addItemsPriceMap.remove(player);
			addItemsPriceMap.put(player, inv);
		}
	}
	
	public static HashMap<Player, Inventory> confirmAddMap = new HashMap<>();
	
	public static void ConfirmAddMap(Player player, Inventory inv) {
		if(!confirmAddMap.containsKey(player)) {
			confirmAddMap.put(player, inv);
		} else {
			confirmAddMap.remove(player);
			confirmAddMap.put(player, inv);
		}
	}
}
