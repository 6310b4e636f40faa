package eltalor.ae;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.Main;

/** Boots the stand-in server once per test JVM, as the start command does, and keeps what was logged. */
public final class TestServer {

	public static final List<String> LOG = new ArrayList<>();
	private static CraftServer server;

	public static synchronized CraftServer get() throws Exception {
		if (server == null) {
			Logger.getLogger("").addHandler(new Handler() {
				public void publish(LogRecord record) {
					LOG.add(record.getMessage());
				}
				public void flush() {
				}
				public void close() {
				}
			});
			server = Main.boot(new File("target/test-plugins"));
		}
		return server;
	}
}
