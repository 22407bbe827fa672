// Stand-in for the Bukkit API (see README.md): the stand-in server runs every task after the action that scheduled it.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	BukkitTask runTask(Plugin plugin, Runnable task);

	BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);
}
