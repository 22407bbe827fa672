// Stand-in for the Bukkit API (see README.md).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {

	Plugin getOwner();
}
