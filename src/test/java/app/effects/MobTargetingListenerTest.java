/*
 * Tests how a guarding mob chooses targets, with protectedEntities mapping each mob's id to its
 * owner's id. Both tests call a target event directly and check the target left on the event
 * rather than any cancellation. Each test removes its map entries and players at the end, because
 * the map and the server are shared across tests.
 */
package app.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityTargetEvent;
import org.junit.jupiter.api.Test;

import eltalor.ae.TestServer;

class MobTargetingListenerTest {

	@Test
	void guardingMobTurnsFromItsOwnerToTheNearestOtherPlayer() throws Exception {
		CraftServer server = TestServer.get();
		Player owner = server.addPlayer("Summoner"), other = server.addPlayer("Passerby");
		Entity mob = owner.getWorld().spawnEntity(owner.getLocation(), EntityType.ZOMBIE);
		// Registers the mob as guarding its owner.
		MobTargetingListener.protectedEntities.put(mob.getUniqueId(), owner.getUniqueId());
		// The owner as target, which is the case the listener must redirect.
		EntityTargetEvent event = new EntityTargetEvent(mob, owner);
		server.getPluginManager().callEvent(event);
		// the server applies the event's target unless the event is cancelled
		assertFalse(event.isCancelled());
		// The target is rewritten to a player rather than cleared.
		assertTrue(event.getTarget() instanceof Player);
		// The new target is not the owner; the other player added here is the candidate.
		assertNotEquals(owner, event.getTarget());
		MobTargetingListener.protectedEntities.remove(mob.getUniqueId());
		server.removePlayer(other);
		server.removePlayer(owner);
	}

	@Test
	void guardingMobMayTargetAPlayerThatAnotherMobGuards() throws Exception {
		CraftServer server = TestServer.get();
		Player owner = server.addPlayer("Keeper"), other = server.addPlayer("Ward");
		// Both players get a guarding mob, so the target is itself a guarded owner.
		Entity mob = owner.getWorld().spawnEntity(owner.getLocation(), EntityType.ZOMBIE);
		Entity otherMob = other.getWorld().spawnEntity(other.getLocation(), EntityType.ZOMBIE);
		MobTargetingListener.protectedEntities.put(mob.getUniqueId(), owner.getUniqueId());
		MobTargetingListener.protectedEntities.put(otherMob.getUniqueId(), other.getUniqueId());
		// The mob targets a player who owns a different guarded mob.
		EntityTargetEvent event = new EntityTargetEvent(mob, other);
		server.getPluginManager().callEvent(event);
		assertFalse(event.isCancelled());
		// The event is left untouched: guarding another mob does not shield that player from this
		// one.
		assertEquals(other, event.getTarget());
		MobTargetingListener.protectedEntities.remove(mob.getUniqueId());
		MobTargetingListener.protectedEntities.remove(otherMob.getUniqueId());
		server.removePlayer(other);
		server.removePlayer(owner);
	}
}
