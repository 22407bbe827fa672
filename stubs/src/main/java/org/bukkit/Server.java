// Stand-in for the Bukkit API (see README.md): the server's state, one world, one player (Steve) and the console.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server {

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final World world = new World();
	private final Player player;
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	private final BukkitScheduler scheduler = new BukkitScheduler() {
		public BukkitTask runTask(Plugin plugin, Runnable task) {
			tasks.add(task);
			return () -> plugin;
		}

		public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
			return runTask(plugin, task);
		}
	};

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/**
	 * Plug-ins get their data folders under folder/plugins. bStats' own server can't be reached, so
	 * its sending is turned off unless a config says otherwise.
	 */
	public Server(File folder, PrintStream out) throws IOException {
		this.folder = folder;
		this.out = out;
		this.player = new Player("Steve", new Location(world), out);
		Bukkit.setServer(this);
		File bStats = new File(folder, "plugins/bStats/config.yml");
		if (!bStats.exists()) {
			bStats.getParentFile().mkdirs();
			Files.writeString(bStats.toPath(), "enabled: false\n");
		}
	}

	/**
	 * Runs a command line without its slash. A false return from the executor sends the usage.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			Command command = plugin.getCommand(label);
			if (command == null) {
				continue;
			}
			if (!plugin.isEnabled()) {
				sender.sendMessage("Cannot run /" + label + ": " + plugin.getName() + " is disabled.");
			} else if (command.getExecutor() == null || !command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage());
			}
			return true;
		}
		sender.sendMessage("Unknown command /" + label);
		return false;
	}

	/**
	 * Runs the scheduled tasks, and those they schedule, in order.
	 */
	public void runTasks() {
		for (Runnable task; (task = tasks.poll()) != null; ) {
			try {
				task.run();
			} catch (RuntimeException e) {
				e.printStackTrace(out);
			}
		}
	}

	public File getWorldContainer() {
		return folder;
	}

	public PrintStream getOutput() {
		return out;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld() {
		return world;
	}

	public Player getPlayer() {
		return player;
	}
}
