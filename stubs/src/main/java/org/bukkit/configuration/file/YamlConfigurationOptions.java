// Stand-in for the Bukkit API (see README.md): the stand-in writes no header, and its defaults are always copied.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

	public YamlConfigurationOptions header(String header) {
		return this;
	}

	public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
		return this;
	}
}
