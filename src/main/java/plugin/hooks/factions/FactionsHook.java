package plugin.hooks.factions;

import java.util.ArrayList;
import java.util.List;

import eltalor.ae.BackendState;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class FactionsHook {

	private static final String[] pluginNames;
	
	private static Backend backend = Backend.NONE;
	
	// Decodes the encoded string table used by this class
	static {
		String[] decoded = new String[3];
		int index = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = '\u000b';
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 7) {
					case 0:
						key = 97;
						break;
					case 1:
						key = 88;
						break;
					case 2:
						key = 106;
						break;
					case 3:
						key = 35;
						break;
					case 4:
						key = 23;
						break;
					case 5:
						key = 36;
						break;
					default:
						key = 36;
						break;
				}
				chars[i] = (char) (chars[i] ^ (36 ^ key));
			}
			decoded[index++] = new String(chars).intern();
			if ((offset += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(offset);
				continue;
			}
			break;
		}
		pluginNames = decoded;
	}
	
	public FactionsHook() {
		if(Bukkit.getPluginManager().getPlugin(pluginNames[1]) != null) {
			if(Bukkit.getPluginManager().getPlugin(pluginNames[0]) != null) {
				setBackend(Backend.FACTIONSMCORE);
			} else {
				setBackend(Backend.FACTIONSUUID);
			}
		} else 
			setBackend(Backend.NONE);
		if(!BackendState.isActive())
			Backend.setStates(new BackendState[5]);
	}
	
	public Backend getBackend() {
		return backend;
	}
	
	private void setBackend(Backend backend) {
		this.backend = backend;
	}
	
	public List<Player> getNearbyPlayers(Player player, Location location,
			final int distanceLimit, final Relation relation) {
		 List<Player> nearby = new ArrayList<>();
		if (getBackend().equals(Backend.NONE))
			return nearby;
		final String currWorld = location.getWorld().getName();
		for (Player other : Bukkit.getOnlinePlayers()) {
			if (other.getWorld().getName().equals(currWorld) && other.getLocation().distance(
							location) <= distanceLimit) {
				nearby.add(other);
			}
		}
		 List<Player> filteredList = new ArrayList<>();
		if (getBackend().equals(Backend.FACTIONSMCORE)) {
			for (Player other : nearby) {
				if (MassiveRelations.getRelationName(other, player).contains(
						relation.toString())) {
					filteredList.add(other);
				}
			}
		} else if (getBackend().equals(Backend.FACTIONSUUID)) {
			for (Player other : nearby) {
				if (LegacyRelations.getRelationName(player, other).contains(
						relation.toString())) 
					filteredList.add(other);
			}
		}
		return filteredList;
	}
	
	public boolean hasRelation(Player player, Player target, Relation relation) {
		if (getBackend().equals(Backend.NONE))
			return false;
		if (getBackend().equals(Backend.FACTIONSMCORE)) {
			String relationName = MassiveRelations.getRelationName(player,
					target);
			return relationName.contains(relation.toString());
		}else if (getBackend().equals(Backend.FACTIONSUUID)) {
			String relationName = LegacyRelations.getRelationName(player,
					target);
			return relationName.contains(relation.toString());
		}
		return false;
	}

	public String getRelation(Player player) {
		if (getBackend().equals(Backend.FACTIONSMCORE)) {
			return MassiveRelations.getRelationAtLocation(player);
		} else if (getBackend().equals(Backend.FACTIONSUUID)) {
			return LegacyRelations.getRelationAtLocation(player);
		}
		return pluginNames[2];
	}

}
