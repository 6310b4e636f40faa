package app.enchantments;

import java.util.Collection;
import java.util.Iterator;

public class EnchantLoader {

    public static void registerAll()
    {
        String[] strings = EnchantmentConfig.getStringCache();
        // An empty path names the root section, and false lists only top-level keys, one per
        // enchantment.
        Collection<String> keys =  EnchantmentConfig.config.getConfigurationSection("").getKeys(false);
        boolean skipCheck = strings != null;

        // while skipCheck is set the next key is read without a hasNext check
        for (Iterator<String> iterator = keys.iterator(); skipCheck || iterator.hasNext(); skipCheck = false) {
            String enchant = iterator.next();
            // Each key builds its own config, which the registry then registers.
            EnchantmentRegistry.register(new EnchantmentConfig(enchant));
        }
    }
}
