/*
 * onEnable puts the plug-in into BackendState first, then creates storage, loads the enchantment
 * configuration, attaches hooks and registers listeners. Each step is wrapped in start, so one
 * part that throws does not stop the parts after it. Order matters: getInstance must already work
 * before any part reads it, and EnchantmentConfig.config must be set before EnchantLoader runs.
 * The mob drops and kits files load lazily on first request and are then kept. onDisable saves
 * cooldowns through the same start wrapper.
 */
package eltalor.ae;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import app.alchemist.AlchemistListener;
import app.effects.DamageImmunityListener;
import app.effects.MobTargetingListener;
import app.enchanter.EnchantBookListener;
import app.enchantments.EnchantLoader;
import app.enchantments.EnchantmentConfig;
import app.groups.GroupConfig;
import app.hooks.PluginHooks;
import app.items.ConfiguredItems;
import app.items.ItemListener;
import app.items.LoreItemListener;
import app.items.SpecialItemListener;
import app.items.SpecialItemListener2;
import app.items.StateFlags;
import app.listeners.AnvilListener;
import app.listeners.ArmorJoinListener;
import app.listeners.ConfigWhitelist;
import app.listeners.DeathDropsListener;
import app.listeners.EnchantBookMenuListener;
import app.listeners.EnchantInventoryListener;
import app.listeners.ItemFrameListener;
import app.listeners.PotionQuitListener;
import app.lordarix.AttackEnchantListener;
import app.lordarix.DeathDamageListener;
import app.lordarix.DefenseEnchantListener;
import app.lordarix.EnchantEffects;
import app.lordarix.EnchantStrings;
import app.lordarix.ExplosionDamageListener;
import app.lordarix.FallDamageListener;
import app.lordarix.KillMobEnchant;
import app.lordarix.PlayerDeathEnchantListener;
import app.lordarix.RightClickEnchantListener;
import app.mobDrops.MobDropListener;
import app.souls.SoulApplyListener;
import app.souls.SoulDeathListener;
import app.souls.SoulItemFactory2;
import app.text.utils.ConfigFile;
import app.tinkerer.TinkererInteractListener;
import app.tinkerer.TinkererRewardListener;
import app.usercommands.EnchanterCommandListener;
import eltalor.ae.antiglitch.LightningDamageGuard;
import eltalor.ae.enchantments.utils.ConfigManager;
import enchant.commands.OpenMenuCommand;
import enchant.limitor.EnchantLimitListener;
import plugin.depend.PlotGuard;
import plugin.hooks.factions.FactionsHook;
import trade.libs.ArmorChangeListener;

/**
 * The class the server loads (plugin.yml): fills BackendState and starts every part.
 * A part that cannot start is logged with its reason and the rest goes on.
 */
public class BackendPlugin extends JavaPlugin {

	/**
	 * Every class here is built reflectively through an accessible no-argument constructor; a
	 * class without one fails in start and is only logged. Listeners that need the plug-in passed
	 * in are started separately above. Listeners are registered in list order.
	 */
	private static final List<Class<? extends Listener>> LISTENERS = Arrays.asList(
			AlchemistListener.class, DamageImmunityListener.class, MobTargetingListener.class,
			app.enchantments.books.EnchantBookListener.class, EnchantBookListener.class, ConfiguredItems.class,
			ItemListener.class, LoreItemListener.class, SpecialItemListener2.class, StateFlags.class,
			AnvilListener.class, ArmorJoinListener.class, DeathDropsListener.class, EnchantBookMenuListener.class,
			EnchantInventoryListener.class, ItemFrameListener.class, PotionQuitListener.class,
			AttackEnchantListener.class, DeathDamageListener.class, DefenseEnchantListener.class,
			EnchantStrings.class, ExplosionDamageListener.class, FallDamageListener.class, KillMobEnchant.class,
			PlayerDeathEnchantListener.class, RightClickEnchantListener.class, MobDropListener.class,
			SoulApplyListener.class, SoulDeathListener.class, TinkererInteractListener.class,
			TinkererRewardListener.class, LightningDamageGuard.class, EnchantLimitListener.class,
			ArmorChangeListener.class);

	/**
	 * Both stay null until their getter is first called.
	 */
	private FileConfiguration mobDropsConfig;
	private FileConfiguration kitsConfig;

	@Override
	public void onEnable() {
		// Comes first so that the later steps, and the tasks they schedule, can reach the instance
		// through BackendState.getInstance.
		BackendState.setPlugin(this);
		// Creates the data folder if it is absent, before any file in it is read; the boolean
		// result is ignored.
		getDataFolder().mkdirs();
		start("GroupConfig", () -> BackendState.setGroupConfig(new GroupConfig()));
		start("kit storage", () -> BackendState.setKitStorage(new eltalor.talnevex.ConfigManager()));
		start("cooldown storage", () -> BackendState.setCooldownStorage(new ConfigFile()));
		start("enchantments", () -> {
			// The config is assigned before registerAll in the same step, so if loading fails,
			// registration is skipped as well.
			EnchantmentConfig.config = new ConfigManager().getConfig();
			EnchantLoader.registerAll();
		});
		start("PluginHooks", () -> new PluginHooks(this));
		start("FactionsHook", () -> new FactionsHook());
		// PlotGuard is only created when PlotSquared is enabled; otherwise BackendState.protector
		// stays null, and its readers must allow for that.
		if (getServer().getPluginManager().isPluginEnabled("PlotSquared"))
			start("PlotGuard", () -> BackendState.protector = new PlotGuard(this));
		start("SoulItemFactory2", () -> new SoulItemFactory2(this));
		start("ConfigWhitelist", () -> new ConfigWhitelist(this));
		start("SpecialItemListener", () -> listen(new SpecialItemListener(this)));
		start("EnchantEffects", () -> listen(new EnchantEffects(this)));
		start("EnchanterCommandListener", () -> listen(new EnchanterCommandListener(new BackendState())));
		for (Class<? extends Listener> type : LISTENERS)
			start(type.getName(), () -> {
				try {
					listen(type.getDeclaredConstructor().newInstance());
				} catch (ReflectiveOperationException e) {
					// The exception is rewrapped unchecked because a Runnable cannot throw checked
					// exceptions. For a constructor that throws, the cause is the constructor's
					// own exception.
					throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
				}
			});
		// getCommand returns null when "menu" is not declared for the plug-in; the resulting
		// exception is caught by start and logged as a skipped part.
		start("OpenMenuCommand", () -> getCommand("menu").setExecutor(new OpenMenuCommand()));
	}

	@Override
	public void onDisable() {
		// If cooldown storage never started, its getter returns null, and the failed save is
		// logged rather than thrown.
		start("saving cooldowns", () -> BackendState.getCooldownStorage().save());
	}

	public FileConfiguration getMobDropsConfig() {
		if (mobDropsConfig == null)
			mobDropsConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "mobdrops.yml"));
		return mobDropsConfig;
	}

	public FileConfiguration getKitsConfig() {
		if (kitsConfig == null)
			kitsConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "kits.yml"));
		return kitsConfig;
	}

	private void listen(Listener listener) {
		getServer().getPluginManager().registerEvents(listener, this);
	}

	private void start(String part, Runnable step) {
		try {
			step.run();
			// Logged only after the step has finished without throwing.
			getLogger().info("started " + part);
		} catch (Throwable t) {
			Throwable reason = t;
			// Walks to the deepest cause so the warning names the root failure; an
			// IllegalStateException wrapping a NullPointerException logs the NullPointerException.
			while (reason.getCause() != null)
				reason = reason.getCause();
			getLogger().warning("skipped " + part + ": " + reason);
		}
	}
}
