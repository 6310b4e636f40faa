/*
 * Tests two ways to stop an enchantment's activation before its effect runs: a listener cancelling
 * EnchantActivateEvent, and a one-time entry in EffectReader.skippedActivations. The guarded
 * enchantment fires on FALL_DAMAGE and HELD with chance 100. Its IMMUNE effect shows up as the
 * player's id appearing in DamageImmunityListener.immuneUuids. The static config is swapped before
 * each test and restored after it.
 */
package app.melnedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.effects.DamageImmunityListener;
import app.enchantments.EnchantmentConfig;
import eltalor.ae.TestServer;
import eltalor.ae.api.EnchantActivateEvent;
import eltalor.ae.enchantments.utils.EnchantTrigger;
import eltalor.ae.nbt.NbtUtils;

class EffectReaderTest {

	/**
	 * The config in place before each test, which restore puts back.
	 */
	private FileConfiguration before;

	@BeforeEach
	void enchantments() {
		before = EnchantmentConfig.config;
		EnchantmentConfig.config = YamlConfiguration.loadConfiguration(new StringReader(
				"guarded:\n  triggers: [FALL_DAMAGE, HELD]\n  levels:\n    1: {chance: 100, effects: ['IMMUNE']}\n"));
	}

	@AfterEach
	void restore() {
		EnchantmentConfig.config = before;
	}

	@Test
	void aCancelledActivationRunsNoEffect() throws Exception {
		CraftServer server = TestServer.get();
		Player player = server.addPlayer("Muted");
		List<String> cancelled = new ArrayList<>();
		// The listener stays registered on the shared server, so it filters by player.
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onActivate(EnchantActivateEvent event) {
				// Activations for other players are left alone.
				if (event.getFirstEntity() != player) return;
				event.setCancelled(true);
				// Records each cancelled activation's enchant name.
				cancelled.add(event.getEnchant());
			}
		}, server.getPluginManager().getPlugin("Enchantments"));
		player.getInventory().setItem(0, NbtUtils.setEnchantment("guarded", 1, new ItemStack(Material.DIAMOND_SWORD)));
		// Selecting slot 0 holds the sword and triggers HELD.
		server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, 1, 0));
		// Exactly one activation was seen and cancelled, and it was guarded.
		assertEquals(List.of("guarded"), cancelled);
		// The activation was cancelled, so IMMUNE never added the player.
		assertFalse(DamageImmunityListener.immuneUuids.contains(player.getUniqueId()));
		server.removePlayer(player);
	}

	@Test
	void aSkippedActivationIsSkippedOnce() throws Exception {
		CraftServer server = TestServer.get();
		Player player = server.addPlayer("Skipper");
		player.getInventory().setItemInMainHand(NbtUtils.setEnchantment("guarded", 1, new ItemStack(Material.IRON_SWORD)));
		// Marks the player's next FALL_DAMAGE activation to be skipped.
		EffectReader.skippedActivations.put(player.getUniqueId(), EnchantTrigger.FALL_DAMAGE);
		((CraftLivingEntity) player).damage(1, null, DamageCause.FALL);
		// The first fall used up the skip, so no immunity was given.
		assertFalse(DamageImmunityListener.immuneUuids.contains(player.getUniqueId()));
		((CraftLivingEntity) player).damage(1, null, DamageCause.FALL);
		// The second fall activates; remove returns true only if the id was present, and it also
		// clears the shared collection.
		assertTrue(DamageImmunityListener.immuneUuids.remove(player.getUniqueId()));
		server.removePlayer(player);
	}
}
