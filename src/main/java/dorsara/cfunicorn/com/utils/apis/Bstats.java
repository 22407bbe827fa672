package dorsara.cfunicorn.com.utils.apis;

import java.util.concurrent.Callable;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's bStats metrics. The shaded jar carries bStats relocated under this package.
 */
public class Bstats extends Metrics {
	
	public Bstats(JavaPlugin plugin, int serviceId) {
		super(plugin, serviceId);
	}
	
	/**
	 * A chart with one value a day, e.g. how many NPCs were spawned.
	 */
	public static class SingleLineChart extends org.bstats.charts.SingleLineChart {
		
		public SingleLineChart(String chartId, Callable<Integer> callable) {
			super(chartId, callable);
		}
	}
}
