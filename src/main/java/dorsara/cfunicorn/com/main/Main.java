/*
 * Plugin entry point that refuses to start unless Vault and a registered Vault Economy provider
 * are present. It then loads config.yml into its own configuration object, builds the colour-coded
 * prefix and no-permission texts, and stops if Settings.Language is not EN or DE. Only after those
 * checks pass does it start bStats metrics, construct the command and listener objects with this
 * instance, and run an update check. Other classes read shared state through the static getMain()
 * and the static economy field, so setMain runs before any command or listener is constructed.
 */
package dorsara.cfunicorn.com.main;

import java.io.File;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import dorsara.cfunicorn.com.commands.CMD_NPC;
import dorsara.cfunicorn.com.commands.CMD_ShopNPC;
import dorsara.cfunicorn.com.listeners.EntityListeners;
import dorsara.cfunicorn.com.listeners.EntityListeners_AddItems;
import dorsara.cfunicorn.com.listeners.EntityListeners_AdminInteract;
import dorsara.cfunicorn.com.listeners.ManageListeners;
import dorsara.cfunicorn.com.utils.apis.UpdateChecker;

public class Main extends JavaPlugin {
	
	/**
	 * Null until onEnable reaches setMain, so callers must not use getMain() before the plugin has
	 * enabled.
	 */
	private static Main main;
	private String prefix;
	private String noPerm;
	private Integer build;
	private FileConfiguration cfg;
	private File file;
	private FileConfiguration userCfg;
	private File userFile;
	private Metrics bstats;
	
	/**
	 * Filled by setupEconomy with the registered Vault provider; stays null when enabling stops
	 * early.
	 */
	public static Economy economy = null;
	
	public void onEnable() {
		
		// The economy check runs before anything else, so a missing Vault or economy plugin
		// disables the plugin before config, metrics or listeners are touched.
		if (!setupEconomy() ) {
			Bukkit.getConsoleSender().sendMessage("§c"+getName()+" could not be loaded. Vault is not installed.");
		    getServer().getPluginManager().disablePlugin(this);
		    return;
		}
		
		// Writes the bundled config.yml into the data folder only if it is not already there, so
		// the load below always finds a file.
		saveDefaultConfig();
		
		setMain(this);
		setFile(new File(getDataFolder(), "config.yml"));
		// Loads a fresh YamlConfiguration from disk instead of using getConfig(); the rest of the
		// plugin reads settings through getCfg().
		setCfg(YamlConfiguration.loadConfiguration(getFile()));
		
		// Turns '&' colour codes into '§' and appends a reset, so "&6Shop" becomes "§6Shop §r" and
		// message text after the prefix starts uncoloured. The keys Main.Prefix and Main.NoPerm
		// must exist, because getString returns null for a missing key.
		setPrefix(cfg.getString("Main.Prefix").replace('&', '§') + " §r");
		setNoPerm(cfg.getString("Main.NoPerm").replace('&', '§'));

		// The comparison ignores case, so "en" or "De" pass. Any other value disables the plugin
		// and returns before metrics, commands and listeners are set up.
		if(!this.getCfg().getString("Settings.Language").equalsIgnoreCase("DE") && !this.getCfg().getString("Settings.Language").equalsIgnoreCase("EN")) {
			Bukkit.getConsoleSender().sendMessage(this.getPrefix()+"Your Language is set to §c"+this.getCfg().getString("Settings.Language")+" §rplease change it to either §cEnglish (EN) §ror §cGerman (DE)§r. The Plugin will be §cdisabled§r, please restart the server after you changed the settings.");
			
			getServer().getPluginManager().disablePlugin(this);
		    return;
		}
		
		setBstats(new Metrics(this, 12107));
		
		// Each command and listener receives this instance; the created objects are not stored
		// here.
		new CMD_NPC(this);
		new CMD_ShopNPC(this);
		new EntityListeners_AdminInteract(this);
		new EntityListeners(this);
		new EntityListeners_AddItems(this);
		new ManageListeners(this);
		
		this.setBuild(219);
		
		// Check for updates
		 new UpdateChecker(this, 93748).getVersion(version -> {
			 final Logger logger = this.getLogger();
			 
			 logger.info("Checking for updates ...");
			 if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
			 logger.info("No new version available.");
			 } else {
			 logger.info("A never version has been found. Please update immediately to make sure you don't run into any bugs.");
			 }
			 });
	}
	
	/**
	 * Makes two checks in order, first that a plugin named Vault is loaded and then that some
	 * plugin has registered an Economy service. Each failure prints its own console message and
	 * returns false.
	 */
	private boolean setupEconomy() {
		
		Bukkit.getConsoleSender().sendMessage("["+getName()+"]"+" checking if Vault is installed...");
	    if (getServer().getPluginManager().getPlugin("Vault") == null) {
			Bukkit.getConsoleSender().sendMessage("§c"+getName()+" could not be loaded. Vault is not installed.");
			
			return false;
		}
	    
	    Bukkit.getConsoleSender().sendMessage("["+getName()+"]"+" Vault is installed, continuing...");
	    Bukkit.getConsoleSender().sendMessage("["+getName()+"]"+" checking if an Economy Plugin is installed...");
	    
	    RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
	    
	    if (rsp == null) {
	    	Bukkit.getConsoleSender().sendMessage("§c"+getName()+" could not be loaded. A Vault supported economy plugin is not installed.");

	    	return false;
	    }
	    
	    economy = rsp.getProvider();
	    
	    Bukkit.getConsoleSender().sendMessage("["+getName()+"]"+" Vault supported Economy Plugin ("+economy.getName()+") is installed");
	    
	    // True only when the registration returned a provider, which onEnable treats as permission
	    // to continue.
	    return economy != null;
	}
	
	public static Main getMain() {
		return main;
	}

	public static void setMain(Main main) {
		Main.main = main;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getNoPerm() {
		return noPerm;
	}

	public void setNoPerm(String noPerm) {
		this.noPerm = noPerm;
	}

	public FileConfiguration getCfg() {
		return cfg;
	}

	public void setCfg(FileConfiguration cfg) {
		this.cfg = cfg;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public Integer getBuild() {
		return build;
	}

	public void setBuild(Integer build) {
		this.build = build;
	}

	public FileConfiguration getUserCfg() {
		return userCfg;
	}

	public void setUserCfg(FileConfiguration userCfg) {
		this.userCfg = userCfg;
	}

	public File getUserFile() {
		return userFile;
	}

	public void setUserFile(File userFile) {
		this.userFile = userFile;
	}

	public Metrics getBstats() {
		return bstats;
	}

	public void setBstats(Metrics bstats) {
		this.bstats = bstats;
	}
	
}
