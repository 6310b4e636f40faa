/*
 * Looks up faction relations via the FPlayers registry and returns them as strings, either between
 * two players or toward the land the player stands on.
 */
package plugin.hooks.factions;

import com.massivecraft.factions.FPlayers;

import org.bukkit.entity.Player;

class LegacyRelations {

	public static String getRelationName(Player player, Player target){
		return FPlayers.getInstance().getByPlayer(player).getRelationTo(FPlayers.getInstance().getByPlayer(target)).toString();
	}

	public static String getRelationAtLocation(Player player) {
		return FPlayers.getInstance().getByPlayer(player)
				.getRelationToLocation().toString();
	}
	
}
