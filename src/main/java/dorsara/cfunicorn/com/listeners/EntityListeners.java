/*
 * Turns entities with a visible custom name into clickable shops and handles purchases from the
 * shop window. Right-clicking such an entity without sneaking creates a fresh 54-slot inventory,
 * stores it per player in invMap, fills it through Shop.fromNPC and records the matching shop file
 * in map. A click event is acted on only when it hits the inventory stored for that player. A
 * right click by a manager opens a hopper view for removing the item; any other click charges the
 * price read from the item's lore through the Vault economy and hands over a plain copy of the
 * item.
 */
package dorsara.cfunicorn.com.listeners;

import java.io.File;
import java.util.HashMap;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import dorsara.cfunicorn.com.main.Main;
import dorsara.cfunicorn.com.utils.HashMapManager;
import dorsara.cfunicorn.com.utils.Shop;
import dorsara.cfunicorn.com.utils.apis.ItemBuilder;

public class EntityListeners implements Listener {

    public EntityListeners(Main main) {
        Bukkit.getPluginManager().registerEvents(this, main);
    }

    /**
     * Maps each player to the shop inventory they last opened; click handling recognises a shop
     * click only by comparing against that object.
     */
    public static HashMap<Player, Inventory> invMap = new HashMap<>();

    /**
     * Holds the shop file of the entity each player last opened, using the name format built in
     * onEntityInteract.
     */
    public static HashMap<Player, File> map = new HashMap<>();

    FileConfiguration cfg = Main.getMain().getCfg();

    @EventHandler
    public void onEntityInteract(PlayerInteractEntityEvent e){
        // Sneaking players are ignored; any other right-click on an entity whose custom name is
        // visible opens it as a shop, whether or not CMD_NPC spawned it.
        if(!e.getPlayer().isSneaking()) {
            if (e.getRightClicked() instanceof Entity) {
                Entity ent = e.getRightClicked();
                if (ent.isCustomNameVisible()) {
                    // Removing both click-hint suffixes recovers the name given at creation, e.g.
                    // §aBob[§e§lRight Click§r] on a villager maps to shop_§aBob_VILLAGER.yml in
                    // the shops folder.
                    String name = ent.getCustomName().replace("[§e§lRechtsklick§r]", "").replace("[§e§lRight Click§r]", "");
                    File file = new File(Main.getMain().getDataFolder() + "/shops", "shop_" + name + "_" + ent.getType().toString() + ".yml");
                    // A new inventory object is stored on each open, replacing the previous one,
                    // so clicks in an older shop window no longer match in onInventoryInteract.
                    invMap.put(e.getPlayer(), Bukkit.createInventory(null, 54, "§6Shop"));
                    new Shop().fromNPC(ent, e.getPlayer(), invMap.get(e.getPlayer()));

                    // Both branches leave the player mapped to the latest file.
                    if (!map.containsKey(e.getPlayer())) {
                        map.put(e.getPlayer(), file);
                    } else {
                        map.remove(e.getPlayer());
                        map.put(e.getPlayer(), file);
                    }
                }
            }
        }
    }
    @EventHandler
    public void onInventoryInteract(InventoryClickEvent e){
        try {
            // The outer catch handles only NullPointerException, such as an item without meta or
            // lore; any such case ends the handler with nothing bought.
            Player p = (Player) e.getWhoClicked();

            Main.economy.createBank("DorsaRa", p);

            // Matching the stored inventory is the only test that a click belongs to a shop;
            // clicks in every other inventory are left untouched.
            if (!e.getInventory().equals(invMap.get(p)))
                return;

            // Clicks outside the window or in the player's own inventory are cancelled and otherwise
            // ignored.
            if (!e.getInventory().equals(e.getClickedInventory())) {
                e.setCancelled(true);
                return;
            }

            // Clicking an empty slot is cancelled without further action.
            if (e.getCurrentItem() == null) {
                e.setCancelled(true);
                return;
            }

            // Cancelling before either branch keeps shop items from moving to the cursor or into
            // the player's inventory; a purchase hands over a new stack instead.
            e.setCancelled(true);


            // A right click without the Manage permission does nothing beyond the cancel above.
            if(e.getClick().equals(ClickType.RIGHT)){
                if(p.hasPermission(Main.getMain().getCfg().getString("Settings.Perms.Manage")))
                {
                    HashMapManager.RemoveMap(p, Bukkit.createInventory(null, InventoryType.HOPPER, "§6Shop"));
                    // The copy in the middle slot records the clicked slot and price in its lore,
                    // e.g. slot 5 with the price line §e25$ gives §eSlot:5,Price:25$.
                    HashMapManager.removeMap.get(p).setItem(2, new ItemBuilder().item(e.getCurrentItem().getType(),
                            e.getCurrentItem().getAmount(), false,
                            "§eSlot:" + e.getSlot() + ",Price:" + e.getCurrentItem().getItemMeta().getLore().get(2).replace("§e", ""))
                    );

                    // Slot 0 holds the remove button and slot 4 the back button; with a language
                    // other than EN or DE both slots stay empty.
                    if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("EN")){
                        HashMapManager.removeMap.get(p).setItem(0, new ItemBuilder().item(Material.LIME_DYE, "§cRemove Item", false,"§8<Remove Item from Shop>"));
                    }else if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("DE")){
                        HashMapManager.removeMap.get(p).setItem(0, new ItemBuilder().item(Material.LIME_DYE, "§cItem entfernen", false,"§8<Item aus dem Shop entfernen>"));
                    }

                    if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("EN")){
                        HashMapManager.removeMap.get(p).setItem(4, new ItemBuilder().item(Material.RED_DYE, "§cBack", false,"§8<Go Back>"));
                    }else if(Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("DE")){
                        HashMapManager.removeMap.get(p).setItem(4, new ItemBuilder().item(Material.RED_DYE, "§cZurück", false,"§8<Gehe zurück>"));
                    }

                    p.openInventory(HashMapManager.removeMap.get(p));
                }

            }else {

                Material mat = e.getCurrentItem().getType();
                int amount = e.getCurrentItem().getAmount();

                try {
                    // The third lore line holds the price, e.g. §e25$ becomes 25; a missing line
                    // or a non-integer value throws and is swallowed by the inner catch, so the
                    // click ends without a purchase.
                    String price_raw = e.getCurrentItem().getItemMeta().getLore().get(2).replace("§e", "").replace("$", "");
                    int price = Integer.valueOf(price_raw);

                    // A fresh stack of the same material and amount, so the display item's name
                    // and lore are not handed out.
                    ItemStack item = new ItemStack(mat, amount);

                    // The space check comes before the withdrawal, so a full inventory is refused
                    // without charging.
                    if (!hasAvailableSlot(p)) {

                        if (Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("EN")) {
                            p.sendMessage(Main.getMain().getPrefix() + "§cSeems like you can't buy any Items, your inventory is full!");
                            return;
                        } else if (Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("DE")) {
                            p.sendMessage(Main.getMain().getPrefix() + "§cSieht so aus als könntest du keine Items kaufen, dein Inventar ist voll!");
                            return;
                        }
                    }

                    // Money is withdrawn first and the item is added only when the transaction
                    // succeeds, so a failed withdrawal gives nothing.
                    EconomyResponse r = Main.economy.withdrawPlayer(p, price);

                    if (r.transactionSuccess()) {

                        if (Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("EN")) {
                            // Both languages show the same text: the prefix, a minus sign and the
                            // price.
                            p.sendMessage(String.format(Main.getMain().getPrefix() + "§c- " + price));
                        } else if (Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("DE")) {
                            p.sendMessage(String.format(Main.getMain().getPrefix() + "§c- " + price));
                        }

                        p.getInventory().addItem(item);
                    } else {

                        if (Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("EN")) {
                            p.sendMessage(String.format(Main.getMain().getPrefix() + "§cYou don't have enough money."));
                            return;
                        } else if (Main.getMain().getCfg().getString("Settings.Language").equalsIgnoreCase("DE")) {
                            p.sendMessage(String.format(Main.getMain().getPrefix() + "§cDu hast nicht genug Geld."));
                            return;
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }catch(NullPointerException e1){
            return;
        }
    }


    /**
     * True when at least one slot is empty; firstEmpty returns -1 for a full inventory, and a
     * partly filled stack of the same item does not count as space.
     */
    public boolean hasAvailableSlot(Player player){
        if(player.getInventory().firstEmpty() != -1) {
            return true;
        }
        return false;
    }

}
