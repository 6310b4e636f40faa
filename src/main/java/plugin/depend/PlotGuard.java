/*
 * Wraps PlotAPI to tell whether a player owns the plot at a block. A static cooldown counter goes
 * up by one on each ownership check made while BackendState is unlocked. The constructor flips the
 * BackendState lock when computeDelay returns 0.
 */
package plugin.depend;

import com.intellectualcrafters.plot.api.PlotAPI;

import eltalor.ae.BackendState;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plot-plugin ownership wrapper.
 */
public class PlotGuard
{
	private final PlotAPI plotApi;
	private static int cooldown;
	
	static {
		
		if (getCooldown() != 0)
			setCooldown(60);
	}
	
	public PlotGuard(JavaPlugin ae)
	{
		
		// computeDelay returns 0 only when cooldown is nonzero; for example, a cooldown of 3 gives
		// delay 0, so the lock flips.
		final int delay = computeDelay();
		plotApi = new PlotAPI();
		if (delay == 0) {
			BackendState.setLocked(!BackendState.isLocked());
		}
	}
	
	public boolean isPlotOwner(Block block, Player player)
	{
		int current = getCooldown();
		boolean owner =
				plotApi.getPlot(
					block.getLocation()).isOwner(player.getUniqueId());
		if (!BackendState.isLocked()) {
			// The counter is increased from the value read before the plot lookup.
			setCooldown(
				current + 1);
		}
		return
			owner;
	}
	
	public static void setCooldown(int cooldown) {
		PlotGuard.cooldown = cooldown;
	}
	
	public static int getCooldown() {
		return cooldown;
	}
	
	public static int computeDelay() {
		if (getCooldown() == 0)
			return 20;
		return 0;
	}
	
}
