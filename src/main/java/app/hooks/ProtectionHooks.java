/*
 * Decides whether one player may damage another and whether a player may break a block, by asking
 * WorldGuard, a plot protector, MassiveCore Factions, FactionsUUID-style Factions or the event
 * itself, depending on which PluginHooks flags are set. Each method checks its sources in a fixed
 * order and returns the first answer it reaches, so the order of the branches decides which plugin
 * wins when several are active.
 */
package app.hooks;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.ps.PS;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;

import eltalor.ae.BackendState;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.kingdoms.manager.game.GameManagement;

public class ProtectionHooks {
   /**
    * Set from outside this class; the legacyApi branches dereference it without a null check, so
    * it must be assigned before either method runs with that flag on.
    */
   public static WorldGuardPlugin worldGuard = null;
   public static GameManagement kingdoms = null;

   public static boolean canDamage(Player player, Player otherPlayer, EntityDamageByEntityEvent event) {
      BackendState[] managers = PluginHooks.getManagers();
      // When no managers are registered, no hook is consulted and the flag value is returned as
      // is.
      if(managers == null) {
         return PluginHooks.legacyApi;
      }

      try {
         if(PluginHooks.legacyApi) {
            ApplicableRegionSet regions = worldGuard.getRegionManager(player.getWorld()).getApplicableRegions(player.getLocation());
            if(regions.getFlag(DefaultFlag.PVP) != null) {
               // Returns true only when the region explicitly denies PVP; an unset flag falls
               // through to the faction checks.
               return regions.getFlag(DefaultFlag.PVP).equals(StateFlag.State.DENY);
            }
         }

         if(PluginHooks.worldGuardReady) {
            // Both players' MassiveCore faction ids must match exactly; a case difference counts
            // as different.
            return MPlayer.get(player.getUniqueId()).getFactionId().equals(MPlayer.get(otherPlayer.getUniqueId()).getFactionId());
         }

         if(PluginHooks.kingdomsReady) {
            return event.isCancelled();
         }
      } catch (RuntimeException e) {
         throw e;
      }

      try {
         if(PluginHooks.economyReady) {
            return FPlayers.getInstance().getByPlayer(player).getFactionId().equalsIgnoreCase(FPlayers.getInstance().getByPlayer(otherPlayer).getFactionId());
         }

         if(kingdoms != null) {
            ;
         }
      } catch (RuntimeException e) {
         throw e;
      }

      boolean cancelled = event.isCancelled();
      // This branch replaces the managers with an array of five null entries, so later calls no
      // longer see null and skip the early return.
      if(BackendState.shouldCheck()) {
         PluginHooks.setManagers(new BackendState[5]);
      }

      return cancelled;
   }

   public static boolean canBreak(Player player, Location location, BlockBreakEvent event) {
      boolean allowed = true;
      BackendState[] managers = PluginHooks.getManagers();
      // Uses the non-short-circuit &, so the protector field is read even when legacyApi is false.
      if(managers == null) {
         return PluginHooks.legacyApi & BackendState.protector != null;
      }

      if(PluginHooks.legacyApi) {
         allowed = worldGuard.canBuild(player, location);
      }

      // A plot protector overrides every faction check below once WorldGuard has allowed the
      // break.
      if(BackendState.protector != null && allowed) {
         return BackendState.protector.isPlotOwner(location.getBlock(), player);
      }

      if(PluginHooks.townsReady && allowed) {
         return allowed;
      }

      if(PluginHooks.worldGuardReady && allowed) {
         String factionId = BoardColl.get().getFactionAt(PS.valueOf(location)).getId();
         allowed = factionId.equalsIgnoreCase(MPlayer.get(player.getUniqueId()).getFactionId());
         // A faction id of "0" overrides the membership result and allows the break, e.g. a
         // stranger breaking there still gets true.
         if(factionId.equalsIgnoreCase("0")) {
            allowed = true;
         }

         return allowed;
      }

      if(PluginHooks.kingdomsReady && allowed) {
         return event.isCancelled();
      }

      if(PluginHooks.economyReady && allowed) {
         // Wilderness land allows anyone; otherwise the breaker's faction id must match the
         // land's, ignoring case.
         if(Board.getInstance().getFactionAt(new FLocation(location)).isWilderness()) {
            return true;
         }

         return FPlayers.getInstance().getByPlayer(player).getFactionId().equalsIgnoreCase(Board.getInstance().getFactionAt(new FLocation(location)).getId());
      }

      if(kingdoms != null) {
         ;
      }

      return allowed;
   }

   private static RuntimeException rethrow(RuntimeException e) {
      return e;
   }
}
