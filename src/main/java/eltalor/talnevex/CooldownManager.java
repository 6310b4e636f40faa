package eltalor.talnevex;

import org.apache.commons.lang.time.DurationFormatUtils;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import eltalor.ae.BackendState;

public class CooldownManager {

    private final static String[] messages;


    // Decodes the string table: first block with key 0x20, second block with key 0x25
    static {
        String[] strings = new String[7];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkSize = 0x11;
        int pos = -1;

        outer:
        while (true) {
            int o = 0x20;
            pos++;
            String chunk = encoded.substring(pos, pos + chunkSize);
            int mode = -1;
            while (true) {
                char[] charArray = chunk.toCharArray();
                int length = charArray.length;
                char[] out = charArray;
                int in = 0;
                while (true) {
                    if (length <= in) {
                        String string = new String(out).intern();
                        switch (mode) {
                            case 0:
                                strings[index++] = string;
                                if ((pos += chunkSize) < encodedLength) {
                                    chunkSize = encoded.charAt(pos);
                                    break;
                                }
                                messages = strings;
                                break outer;
                            default:
                                strings[index++] = string;
                                if ((pos += chunkSize) < encodedLength) {
                                    chunkSize = encoded.charAt(pos);
                                    continue outer;
                                }
                                encoded = "";
                                encodedLength = "".length();
                                chunkSize = (char) 11;
                                pos = -1;
                                break;
                        }
                        o = 0x25;
                        mode = 0;
                        pos++;
                        chunk = encoded.substring(pos, pos + chunkSize);
                        break;
                    }
                    char c = out[in];
                    int stop = o;
                    int invert = in % 7;
                    int xor;
                    switch (invert) {
                        case 0:
                            xor = 0x7a;
                            break;
                        case 1:
                            xor = 0xa;
                            break;
                        case 2:
                            xor = 0x4e;
                            break;
                        case 3:
                            xor = 0x54;
                            break;
                        case 4:
                            xor = 0x33;
                            break;
                        case 5:
                            xor = 0x6d;
                            break;
                        default:
                            xor = 0x73;
                            break;
                    }
                    out[in] = (char)(c ^ (stop ^ xor));
                    in++;
                }
            }
        }
    }

    // True once the stored cooldown end time has passed
    public static boolean isCooldownOver(Player player, String name) {

        long endTime = BackendState.getCooldownStorage().getConfig().getLong(player.getUniqueId() + "" + name);
        return endTime < System.currentTimeMillis();
    }

    public static boolean hasKit(String name) {
        return (BackendState.getKitStorage().getConfig().contains(messages[6] + name));
    }

    public static String formatRemaining(Player player, String name) {
        long endTime = BackendState.getCooldownStorage().getConfig().getLong(player.getUniqueId() + "" + name);
        long timeNow = System.currentTimeMillis();
        long secondsLeft = (endTime - timeNow) / 1000L;

        String format = "";
        if (secondsLeft > 86400L) {
            format = messages[1];
        } else {
            if (secondsLeft > 3600L) {
                format = messages[0];
            } else {
                if (secondsLeft > 60L) {
                    format = messages[2];
                } else {
                    format = messages[3];
                }
            }
        }

        return DurationFormatUtils.formatDuration(secondsLeft * 1000L, format, false);
    }

    public static String getKitValue(String name) {
        return BackendState.getKitStorage().getConfig().getString(messages[6] + name + messages[5]);
    }

    public static void resetCooldown(Player player, String name) {
        BackendState.getCooldownStorage().getConfig().set(player.getUniqueId() + "" + name, 0);
    }

    public static void resetAllCooldowns(Player player) {
        FileConfiguration config = BackendState.getCooldownStorage().getConfig();
        for (String key : config.getKeys(false))
            if (key.startsWith(player.getUniqueId().toString())) config.set(key, null);
    }

    public static void setCooldown(Player player, String name) {
        FileConfiguration cooldowns = BackendState.getCooldownStorage().getConfig();
    	String[] args = ConfigManager.getArgs();
    	FileConfiguration config = new ConfigManager().getConfig();
    	
        int cooldown = config.getInt(messages[6] + name + messages[4]);
        long endTime = (System.currentTimeMillis() / 1000L + cooldown) * 1000L;
        cooldowns.set(player.getUniqueId() + "" + name, endTime);
        if (args == null) {
            return;
        }
        ToggleState.setEnabled(!ToggleState.isEnabled());
    }
}
