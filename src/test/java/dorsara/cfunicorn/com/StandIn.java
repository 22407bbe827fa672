package dorsara.cfunicorn.com;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

import standin.Bank;
import standin.Console;

/**
 * Starts the stand-in server in a folder, with the plug-in loaded from its plugin.yml as the
 * console's start does, and runs console lines.
 */
public class StandIn {

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	public final Server server;
	public final JavaPlugin plugin;
	private final Console console;

	public StandIn(Path folder) throws Exception {
		this(folder, true, true);
	}

	public StandIn(Path folder, boolean vault, boolean economy) throws Exception {
		server = new Server(folder.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
		if (vault) {
			Bank.install(server, economy);
		}
		plugin = server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(plugin);
		server.runTasks();
		console = new Console(server);
	}

	/**
	 * Returns what was printed since the last call, the start included.
	 */
	public String run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
		String printed = output.toString(StandardCharsets.UTF_8);
		output.reset();
		return printed;
	}

	/**
	 * Writes the plug-in's config.yml with another language, before the start.
	 */
	public static void language(Path folder, String language) throws IOException {
		Path config = folder.resolve("plugins/DorsaRa/config.yml");
		Files.createDirectories(config.getParent());
		Files.writeString(config, Files.readString(Path.of("target/classes/config.yml")).replace("Language: EN", "Language: " + language));
	}

	/**
	 * Writes a shop file by hand, one "material,amount,price" entry a line.
	 */
	public static Path shop(Path folder, String name, String... entries) throws IOException {
		Path shop = folder.resolve("plugins/DorsaRa/shops/shop_" + name + ".yml");
		Files.createDirectories(shop.getParent());
		Files.writeString(shop, "Shop:\n" + (entries.length == 0 ? "" : "- " + String.join("\n- ", entries) + "\n"));
		return shop;
	}
}
