package app.enchantments;

import java.util.Collection;
import java.util.Iterator;

import org.bukkit.configuration.file.FileConfiguration;

public class EnchantLoader {

    public static void registerAll()
    {
        FileConfiguration config = EnchantmentConfig.config;
        String[] strings = EnchantmentConfig.getStringCache();
        // An empty path names the root section, and false lists only top-level keys, one per
        // enchantment.
        Collection<String> collection =  config.getConfigurationSection("").getKeys(false);
        boolean flag1 = strings != null;

        // while flag1 is set the next key is read without a hasNext check
        for (Iterator<String> iterator = collection.iterator(); flag1 || iterator.hasNext(); flag1 = false) {
            String enchant = iterator.next();
            // Each key builds its own config, which the registry then registers.
            EnchantmentConfig config1 = new EnchantmentConfig(enchant);
            EnchantmentRegistry.register(config1);
        }
    }
}
