/*
 * Checks that PluginYamlConfig.loadOrCreate throws IllegalStateException for a data-folder file
 * holding an unclosed YAML flow list, and deletes that file even when the assertion fails.
 */
package trade.libs;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import eltalor.ae.BackendState;
import eltalor.ae.TestServer;

class PluginYamlConfigTest {

	@Test
	void aMalformedFileIsReportedToTheCaller() throws Exception {
		TestServer.get();
		File file = new File(BackendState.getInstance().getDataFolder(), "malformed.yml");
		Files.writeString(file.toPath(), "menu: [unclosed\n");
		try {
			assertThrows(IllegalStateException.class, () -> new PluginYamlConfig(BackendState.getInstance(), "malformed.yml").loadOrCreate());
		} finally {
			file.delete();
		}
	}
}
