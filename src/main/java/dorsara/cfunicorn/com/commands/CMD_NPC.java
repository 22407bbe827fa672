/*
 * Handles the npc command, which spawns a named entity at the player's location that later acts as
 * a shop. The constructor binds the executor and a usage chart. onCommand checks the permission
 * and the size of the shops folder, then spawns either a villager or a given entity type and
 * counts it. The display name gets a language-dependent click hint appended, which EntityListeners
 * strips again to find the shop file.
 */
package dorsara.cfunicorn.com.commands;

import java.io.File;

import org.bstats.charts.SingleLineChart;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

import dorsara.cfunicorn.com.main.Main;
import dorsara.cfunicorn.com.utils.apis.EntityModifier;

public class CMD_NPC implements CommandExecutor {

    /**
     * Instance field initializers have already run when this body executes, so cfg, prefix and
     * noperm are set before any command can arrive.
     */
    public CMD_NPC(Main main) {
        main.getCommand("npc").setExecutor(this);
        // The chart supplier reads spawned whenever bStats samples it, so it reports the running
        // count rather than the value at registration.
        main.getBstats().addCustomChart(new SingleLineChart("npcs_spawned", () -> spawned));
    }

    /**
     * How many NPCs this executor has spawned: the value of the npcs_spawned chart.
     */
    int spawned;

    /**
     * Captured once per executor instance; the language checks below read this reference, while
     * the permission node is looked up fresh through Main on every command.
     */
    FileConfiguration cfg = Main.getMain().getCfg();

    /**
     * Both strings are taken at construction, so later changes to Main's prefix or no-permission
     * text are not seen by this executor.
     */
    String prefix = Main.getMain().getPrefix();
    String noperm = Main.getMain().getNoPerm();


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player){
            Player p = (Player) sender;

            // Players without the CreateNPC node, and any non-player sender, only receive the
            // no-permission text.
            if(p.hasPermission(Main.getMain().getCfg().getString("Settings.Perms.CreateNPC"))) {

                // Creates the shops folder on first use so the count below has a directory to
                // list.
                File dir = new File(Main.getMain().getDataFolder() + "/shops");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File[] directoryListing = dir.listFiles();
                // Every entry in the folder counts, not only shop files.
                int filecount = dir.list().length;

                // filecount > 43 means at least 44 entries, matching the limit of 44 in the
                // message; with a language other than DE or EN nothing is sent, but the spawn is
                // still refused.
                if (directoryListing != null && filecount > 43) {
                    if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
                        p.sendMessage(prefix + "§cDie derzeitige Anzahl an §leinzigartigen §r§cShops ist auf 44 begrenzt. Es können keine neuen Shops erstellt werden.");
                    } else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
                        p.sendMessage(prefix + "§cThe curent number of §lunique §r§cshops is limited to 44. New shops can't be created.");
                    }
                } else {

                    // Two arguments (create and a name) spawn a villager, and three add an entity
                    // type; any other count or first word prints the command's usage.
                    if (args.length == 2) {
                        if (args[0].equalsIgnoreCase("create")) {
                            String name_NPC = args[1];
                            Location loc = p.getLocation();
                            Entity v = p.getWorld().spawnEntity(loc, EntityType.VILLAGER);
                            EntityModifier vem = new EntityModifier(v, Main.getMain());
                            vem.modify().setCanDespawn(false);
                            vem.modify().setNoAI(true);
                            if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
                                // & becomes the section sign used for colour codes, e.g. the name
                                // &aBob gives §aBob[§e§lRight Click§r]; EntityListeners strips
                                // exactly these two suffixes to rebuild the shop file name, so
                                // changing the suffix text breaks the shop lookup.
                                vem.modify().setDisplayName(name_NPC.replace('&', '§') + "[§e§lRechtsklick§r]");
                            } else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
                                vem.modify().setDisplayName(name_NPC.replace('&', '§') + "[§e§lRight Click§r]");
                            } else {
                                vem.modify().setDisplayName(name_NPC.replace('&', '§') + "[§e§lRight Click§r]");
                            }
                            vem.modify().build();

                            // Incremented only after build() returns; in the three-argument branch
                            // an earlier exception jumps to the catch and leaves the count
                            // unchanged.
                            spawned++;

                        } else {
                            p.sendMessage(prefix + cmd.getUsage());
                        }
                    } else if (args.length == 3) {
                        if (args[0].equalsIgnoreCase("create")) {
                            try {
                                String name_NPC = args[1];
                                Location loc = p.getLocation();
                                // Type names are matched case-insensitively by upper-casing, e.g.
                                // zombie becomes ZOMBIE; an unknown name throws
                                // IllegalArgumentException, which is caught below.
                                EntityType et = EntityType.valueOf(args[2].toUpperCase());

                                Entity v = p.getWorld().spawnEntity(loc, et);
                                EntityModifier vem = new EntityModifier(v, Main.getMain());
                                vem.modify().setCanDespawn(false);
                                vem.modify().setNoAI(true);
                                if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
                                    vem.modify().setDisplayName(name_NPC.replace('&', '§') + "[§e§lRechtsklick§r]");
                                } else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
                                    vem.modify().setDisplayName(name_NPC.replace('&', '§') + "[§e§lRight Click§r]");
                                } else {
                                    vem.modify().setDisplayName(name_NPC.replace('&', '§') + "[§e§lRight Click§r]");
                                }
                                vem.modify().build();
                                spawned++;
                            } catch (Exception ex) {
                                if (cfg.getString("Settings.Language").equalsIgnoreCase("DE")) {
                                    p.sendMessage(prefix + args[2] + " §cist kein passender NPC.");
                                } else if (cfg.getString("Settings.Language").equalsIgnoreCase("EN")) {
                                    p.sendMessage(prefix + args[2] + " §cis not a valid NPC.");
                                } else {
                                    p.sendMessage(prefix + args[2] + " §cis not a valid NPC.");
                                }
                            }
                        } else {
                            p.sendMessage(prefix + cmd.getUsage());
                        }
                    } else {
                        p.sendMessage(prefix + cmd.getUsage());
                    }
                }
            }else{
                p.sendMessage(noperm);
            }
        }else{
            sender.sendMessage(noperm);
        }
        // Always true, so Bukkit never prints the plugin.yml usage itself; the usage is sent
        // manually with the prefix instead.
        return true;
    }
}
