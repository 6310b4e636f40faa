package eltalor.ae;

import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.Main;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.function.Executable;

import app.enchantments.EnchantmentConfig;

/** Boots the stand-in server once per test JVM in a new plugins folder, as the start command does, and keeps what was logged. */
public final class TestServer {

	public static final List<String> LOG = new ArrayList<>();
	/**
	 * Booted once and shared by every test in the JVM, so tests must undo their own changes.
	 */
	private static CraftServer server;

	/**
	 * Synchronized so tests calling get at the same time still boot only one server.
	 */
	public static synchronized CraftServer get() throws Exception {
		if (server == null) {
			// Added to the root logger before boot so startup lines from the server and plugins
			// are kept.
			Logger.getLogger("").addHandler(new Handler() {
				public void publish(LogRecord record) {
					// getMessage is the raw message, with no parameters filled in.
					LOG.add(record.getMessage());
				}
				public void flush() {
				}
				public void close() {
				}
			});
			server = Main.boot(Files.createTempDirectory("test-plugins").toFile());
		}
		return server;
	}

	/** Runs the body with the enchantment data given as YAML, then puts the previous data back. */
	public static void withEnchantments(String yaml, Executable body) throws Throwable {
		FileConfiguration before = EnchantmentConfig.config;
		// The static config is swapped for the body's run and always restored in finally.
		EnchantmentConfig.config = YamlConfiguration.loadConfiguration(new StringReader(yaml));
		try {
			body.execute();
		} finally {
			EnchantmentConfig.config = before;
		}
	}

	/** True when the player has an active potion effect of this type. */
	public static boolean hasEffect(Player player, PotionEffectType type) {
		return player.getActivePotionEffects().stream().anyMatch(effect -> effect.getType() == type);
	}
}
