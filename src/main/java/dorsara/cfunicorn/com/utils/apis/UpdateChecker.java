package dorsara.cfunicorn.com.utils.apis;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads the latest version of a resource as plain text from the update URL followed by the
 * resource id. The URL's start is the system property dorsara.updateUrl.
 */
public class UpdateChecker {
	
	private final JavaPlugin plugin;
	private final int resourceId;
	
	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}
	
	/**
	 * Runs through the server's scheduler, away from the caller. On failure the error is logged
	 * and the consumer is not called.
	 */
	public void getVersion(final Consumer<String> consumer) {
		String url = System.getProperty("dorsara.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
		Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
			try (InputStream inputStream = new URL(url).openStream(); Scanner scanner = new Scanner(inputStream)) {
				if (scanner.hasNext()) {
					consumer.accept(scanner.next());
				}
			} catch (IOException exception) {
				plugin.getLogger().info("Unable to check for updates: " + exception.getMessage());
			}
		});
	}
}
