/*
 * Implements the dorsara admin command. With no arguments it reports the name, version and build,
 * then runs an asynchronous update check. With manage it refills a settings inventory and opens it
 * for the player. That inventory is one static object shared by all players and executor
 * instances; it is created when the class loads, and getManageInv and setManageInv read and
 * replace that same field.
 */
package dorsara.cfunicorn.com.commands;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import dorsara.cfunicorn.com.main.Main;
import dorsara.cfunicorn.com.utils.AddManageInventoryContents;
import dorsara.cfunicorn.com.utils.apis.UpdateChecker;

public class CMD_ShopNPC implements CommandExecutor {

    public CMD_ShopNPC(Main main) {
        main.getCommand("dorsara").setExecutor(this);
    }

    /**
     * 54 slots give a six-row chest view; the title embeds the plugin version read from the plugin
     * description at class load.
     */
    public static Inventory ManageInv = Bukkit.createInventory(null, 54, "§aDorsaRa §rv.§a" + Main.getMain().getDescription().getVersion() + " §rSettings");

    String prefix = Main.getMain().getPrefix();
    String noperm = Main.getMain().getNoPerm();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The Manage permission gates every subcommand, including the plain version query.
        if(sender.hasPermission(Main.getMain().getCfg().getString("Settings.Perms.Manage"))) {
            if (args.length == 0) {
                sender.sendMessage(prefix + "§a" + Main.getMain().getName() + " §rversion §a" + Main.getMain().getDescription().getVersion() + " §rbuild §a" + Main.getMain().getBuild());

                UpdateChecker updateChecker = new UpdateChecker(Main.getMain(), 93748);
                // The result arrives in this callback, so the checking messages follow the version
                // line once the lookup completes; any difference from the running version, in
                // either direction, is treated as an update.
                updateChecker.getVersion(version -> {
                    sender.sendMessage(prefix + "Checking for updates ...");
                    if (Main.getMain().getDescription().getVersion().equalsIgnoreCase(version)) {
                        sender.sendMessage(prefix + "No new version available.");
                    } else {
                        sender.sendMessage(prefix + "A never version has been found");
                        // Only players receive the clickable download component; other senders
                        // stop after the text line.
                        if (!(sender instanceof Player)) return;
                        TextComponent tc = new TextComponent();

                        tc.setText(prefix + "Download!");
                        tc.setColor(ChatColor.GREEN);
                        tc.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://downloads.example/plugin"));

                        sender.spigot().sendMessage(tc);
                    }
                });
                return true;
            } else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("manage")) {
                    if (sender instanceof Player){
                        // Both branches refill the shared inventory, and clearing first when it
                        // has content removes what an earlier open put there before refilling.
                        if (!getManageInv().isEmpty()) {
                            getManageInv().clear();
                            AddManageInventoryContents items = new AddManageInventoryContents();
                            items.addManageItems(getManageInv());
                        } else {
                            AddManageInventoryContents items = new AddManageInventoryContents();
                            items.addManageItems(getManageInv());
                        }
                        Main.getMain().setCfg(Main.getMain().getCfg());
                        Main.getMain().setFile(Main.getMain().getFile());
                        ((Player) sender).openInventory(getManageInv());
                        return true;
                    }else{
                        sender.sendMessage(noperm);
                    }
                }else {
                    // Returning false makes Bukkit send the usage message from plugin.yml, unlike
                    // the other paths, which return true.
                    return false;
                }
            } else {
                return false;
            }
        }else{
            sender.sendMessage(noperm);
        }
        return true;
    }

    public Inventory getManageInv() {
        return ManageInv;
    }

    public void setManageInv(Inventory manageInv) {
        ManageInv = manageInv;
    }
}
