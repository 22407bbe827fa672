// Stand-in for a Minecraft server's console (see README.md): loads the plug-in jars named, then reads one action a line,
// of the one player, Steve, or of the console. It is no game: no world simulation, network or client.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {

	private final Server server;
	private final PrintStream out;
	private final Player steve;

	public Console(Server server) {
		this.server = server;
		this.out = server.getOutput();
		this.steve = server.getPlayer();
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		Server server = new Server(new File("."), out);
		Bank.install(server, true);
		for (String jar : args) {
			// Each jar is enabled right after it is loaded, in argument order; a Bukkit server
			// loads every plug-in first and enables them by their dependencies.
			server.getPluginManager().enablePlugin(server.getPluginManager().loadPlugin(new File(jar)));
		}
		server.runTasks();
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
			console.run(line);
		}
		List<JavaPlugin> plugins = server.getPluginManager().getPlugins();
		for (int i = plugins.size() - 1; i >= 0; i--) {
			server.getPluginManager().disablePlugin(plugins.get(i));
		}
	}

	/**
	 * Carries out one action, then the tasks it scheduled.
	 */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
				case "" -> { }
				case "console" -> server.dispatchCommand(server.getConsoleSender(), line.trim().substring(7));
				case "op" -> {
					steve.setOp(!steve.isOp());
					out.println("Steve is " + (steve.isOp() ? "" : "no longer ") + "an operator");
				}
				case "sneak" -> {
					steve.setSneaking(!steve.isSneaking());
					out.println("Steve is " + (steve.isSneaking() ? "" : "not ") + "sneaking");
				}
				case "give" -> steve.getInventory().addItem(new ItemStack(Material.valueOf(words[1].toUpperCase()), Integer.parseInt(words[2])));
				case "money" -> bank().setBalance(steve, Double.parseDouble(words[1]));
				case "balance" -> out.println("Balance: " + bank().getBalance(steve));
				case "entities" -> {
					for (Entity entity : server.getWorld().getEntities()) {
						out.println(entity.getEntityId() + " " + entity.getType() + " name=" + entity.getCustomName() + " shown=" + entity.isCustomNameVisible()
								+ (entity instanceof LivingEntity living ? " ai=" + living.hasAI() + " removeWhenFarAway=" + living.getRemoveWhenFarAway() : "")
								+ " removed=" + !entity.isValid());
					}
				}
				case "interact" -> call(new PlayerInteractEntityEvent(steve, entity(words[1])));
				case "damage" -> {
					// Damage is only reported: no health is lost and the entity stays valid,
					// unlike a Bukkit server, where damage can kill it.
					if (!call(new EntityDamageEvent(entity(words[1])))) {
						out.println("Entity " + words[1] + " took damage");
					}
				}
				case "view" -> {
					out.println(steve.getOpenInventory() == null ? "No window open" : "Window " + steve.getOpenInventory().getTitle());
					print(steve.getOpenInventory());
					out.println("Inventory");
					print(steve.getInventory());
				}
				case "click" -> click(words);
				default -> {
					if (words[0].startsWith("/")) {
						server.dispatchCommand(steve, line.trim().substring(1));
					} else {
						out.println("Unknown action: " + line);
					}
				}
			}
		} catch (RuntimeException e) {
			out.println("Error: " + e);
		}
		server.runTasks();
	}

	/**
	 * A click the plug-in leaves alone moves the stack to the other inventory.
	 */
	private void click(String[] words) {
		Inventory window = steve.getOpenInventory();
		if (window == null) {
			out.println("No window open");
			return;
		}
		boolean own = words[1].equals("inv");
		Inventory clicked = own ? steve.getInventory() : window;
		int slot = Integer.parseInt(words[own ? 2 : 1]);
		ClickType type = !own && words.length > 2 && words[2].equals("right") ? ClickType.RIGHT : ClickType.LEFT;
		ItemStack item = clicked.getItem(slot);
		if (!call(new InventoryClickEvent(steve, window, clicked, slot, type)) && item != null) {
			clicked.setItem(slot, null);
			(own ? window : steve.getInventory()).addItem(item);
		}
	}

	/**
	 * Returns whether a listener cancelled the event.
	 */
	private boolean call(Event event) {
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			out.println("cancelled");
		}
		return event.isCancelled();
	}

	private Entity entity(String id) {
		return server.getWorld().getEntities().stream().filter(entity -> entity.isValid() && String.valueOf(entity.getEntityId()).equals(id))
				.findFirst().orElseThrow(() -> new IllegalArgumentException("no entity " + id));
	}

	private Bank bank() {
		return (Bank) server.getServicesManager().getRegistration(Economy.class).getProvider();
	}

	private void print(Inventory inventory) {
		for (int slot = 0; inventory != null && slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				out.println("  " + slot + " " + item.getType() + " x" + item.getAmount() + (meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"")
						+ (meta.getLore() == null ? "" : " " + meta.getLore()) + (meta.hasEnchants() ? " (glowing)" : ""));
			}
		}
	}
}
