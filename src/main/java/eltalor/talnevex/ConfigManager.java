package eltalor.talnevex;

import java.io.File;
import java.io.IOException;

import eltalor.ae.BackendState;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    private FileConfiguration config;
    private final File file = new File(BackendState.getInstance().getDataFolder(), fileName);
    private static String[] args;

    private final static String fileName;

    // Decodes the file name
    static {
        setArgs(null);
        char[] value = "".toCharArray();
        int length = value.length;
        int o = 0x51;
        int in = 0;
        while (true) {
            if (length <= in) {
                String string = new String(value).intern();
                fileName = string;
                break;
            }
            char c = value[in];
            int stop = o;
            int invert = in % 7;
            int xor;
            switch (invert) {
                case 0:
                    xor = 0x72;
                    break;
                case 1:
                    xor = 0x40;
                    break;
                case 2:
                    xor = 0x42;
                    break;
                case 3:
                    xor = 0x21;
                    break;
                case 4:
                    xor = 0x42;
                    break;
                case 5:
                    xor = 0x4b;
                    break;
                default:
                    xor = 0x58;
                    break;
            }
            value[in] = (char)(c ^ (stop ^ xor));
            in++;
        }
    }

    public ConfigManager() {
        this.config = YamlConfiguration.loadConfiguration(this.file);
    }

    public FileConfiguration getConfig() {
        return this.config;
    }

    public void setConfig(FileConfiguration config) {
        this.config = config;
    }

    public void save() {
        try {
            this.config.save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setArgs(String[] args) {
        ConfigManager.args = args;
    }

    public static String[] getArgs() {
        return args;
    }
}
