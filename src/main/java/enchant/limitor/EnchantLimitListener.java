/*
 * Limits how many enchantments a player may put on one item, using permissions. For each
 * uncancelled EnchantApplyEvent, permission messages[0] lets the apply through. Otherwise the
 * highest numbered permission messages[1]+j sets the limit, and an apply that would exceed it is
 * cancelled and messages[2] is sent. Strings are decoded once in the static block, while
 * cachedStrings is a separate five-slot array reached only through setStrings and getStrings.
 */
package enchant.limitor;

import eltalor.ae.api.EnchantApplyEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class EnchantLimitListener implements Listener {

    private static String[] cachedStrings;

    private static final String[] messages;

    static {
        String[] ss = new String[3];
        // Called before messages is assigned, so cachedStrings is set first.
        setStrings(new String[5]);
        String s = "";

        int j = 0;
        // The first segment is 19 characters long. Each later length is read from the character
        // after the previous segment.
        for (int i = s.length(), k = 19, n = -1;;) {
            char[] enf = s.substring(++n, n + k).toCharArray();
            for (int l = 0; l < enf.length; l++) {
                int x;
                switch (l % 7) {
                    case 0:
                        x = 120;
                        break;
                    case 1:
                        x = 110;
                        break;
                    case 2:
                        x = 20;
                        break;
                    case 3:
                        x = 115;
                        break;
                    case 4:
                        x = 111;
                        break;
                    case 5:
                        x = 53;
                        break;
                    default:
                        x = 5;
                }
                enf[l] ^= 112 ^ x;
            }
            ss[j++] = (new String(enf)).intern();
            if ((n += k) < i) {
                k = s.charAt(n);
                continue;
            } else {
                break;
            }
        }
        messages = ss;

    }

    @EventHandler
    public void onEnchantApply(EnchantApplyEvent e) {
        if (e.isCancelled()) {
            return;
        }
        // Counts the enchantment now being applied along with those already on the item.
        int newCount = e.getEnchantCountOnItem() + 1;
        if (e.getPlayer().hasPermission(messages[0])) {
            return;
        }

        String permissionPrefix = messages[1];
        // highest limit granted by the numbered permissions
        int limit = 0;
        // Checks j from 0 to newCount+2. For example, with 2 enchantments already present newCount
        // is 3: holding prefix+2 gives limit 2 and the apply is cancelled, while prefix+4 allows
        // it.
        for (int j = 0; j < newCount - 2 + 5; j++) {
            if (e.getPlayer().hasPermission(permissionPrefix + j)) {
                limit = j;
            }
        }
        // No numbered permission in range, or only the 0 one, means no cap applies.
        if (limit == 0) {
            return;
        }
        if (limit < newCount) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(messages[2]);
        }
    }

    public static void setStrings(String[] ss) {
        cachedStrings = ss;
    }

    public static String[] getStrings() {
        return cachedStrings;
    }
}
