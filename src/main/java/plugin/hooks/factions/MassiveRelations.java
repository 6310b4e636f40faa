/*
 * Returns faction relations as strings from MPlayer wrappers, toward another player or toward the
 * faction owning the player's current spot.
 */
package plugin.hooks.factions;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class MassiveRelations {

	public static String getRelationName(Player player, Player target) {
		MPlayer mPlayer =  MPlayer.get(player);
		MPlayer mTarget = MPlayer.get(target);
		return mPlayer.getRelationTo(mTarget).toString();
	}
	
	public static String getRelationAtLocation(Player player) {
		MPlayer mPlayer =  MPlayer.get(player);
		// Converts the Bukkit location to a board position to find its owning faction.
		Faction faction = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		return mPlayer.getRelationTo(faction).toString();
	}
	
}
