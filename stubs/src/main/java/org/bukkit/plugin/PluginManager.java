// Stand-in for the Bukkit API (see README.md): loads, enables and disables plug-ins and passes events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	private record Handler(Plugin plugin, Listener listener, Method method) {
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	/**
	 * Loads a plug-in jar (or classes folder) by its plugin.yml: name, version, main and the
	 * commands with their usage.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		Map<String, Command> commands = new LinkedHashMap<>();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
		declared.forEach((name, command) -> commands.put(name, new Command(name, String.valueOf(command.get("usage")))));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(server, new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version"))), loader, commands);
		plugins.add(plugin);
		return plugin;
	}

	public void addPlugin(JavaPlugin plugin) {
		plugins.add(plugin);
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public Plugin getPlugin(String name) {
		return plugins.stream().filter(plugin -> plugin.getName().equals(name)).findFirst().orElse(null);
	}

	/**
	 * An error in onEnable is printed and leaves the plug-in disabled.
	 */
	public void enablePlugin(Plugin plugin) {
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (RuntimeException e) {
			e.printStackTrace(server.getOutput());
			disablePlugin(plugin);
		}
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		handlers.removeIf(handler -> handler.plugin() == plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/**
	 * Passes the event to the handlers registered when it is called, in the order they were
	 * registered; a handler may disable and enable plug-ins meanwhile. A disabled plug-in gets no
	 * events.
	 */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (handler.plugin().isEnabled() && handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace(server.getOutput());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
