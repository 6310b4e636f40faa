/*
 * Maps enchantment names to Bukkit Enchantment constants: a static initializer decodes 24 alias
 * strings into keys once at class load, and fromName checks a name case-insensitively against
 * those aliases before falling back to Enchantment.getByName on the upper-cased name.
 */
package trade.libs;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentLookup {
    /**
     * Filled once by the static block; fromName reads indices 0 to 23, so the array must hold
     * exactly 24 entries.
     */
    private final static String[] keys;

    /**
     * Returns {@link Enchantment} matching one of the known aliases (case-insensitive),
     * otherwise looks it up by the upper-cased name via {@link Enchantment#getByName(String)}.
     *
     * @param name Name or key to look for.
     * @return Enchantment or <code>null</code>.
     */
    public static Enchantment fromName( String name ) {
        // Aliases are tested before the fallback, so an alias wins over a standard enchantment
        // name; a null name throws NullPointerException here.
        if (name.equalsIgnoreCase(keys[17])) return Enchantment.ARROW_DAMAGE;
        if (name.equalsIgnoreCase(keys[14])) return Enchantment.ARROW_FIRE;
        if (name.equalsIgnoreCase(keys[19])) return Enchantment.ARROW_INFINITE;
        if (name.equalsIgnoreCase(keys[6])) return Enchantment.ARROW_KNOCKBACK;
        if (name.equalsIgnoreCase(keys[0])) return Enchantment.DAMAGE_ALL;
        if (name.equalsIgnoreCase(keys[4])) return Enchantment.DAMAGE_ARTHROPODS;
        if (name.equalsIgnoreCase(keys[22])) return Enchantment.DAMAGE_UNDEAD;
        if (name.equalsIgnoreCase(keys[13])) return Enchantment.DIG_SPEED;
        if (name.equalsIgnoreCase(keys[21])) return Enchantment.DURABILITY;
        if (name.equalsIgnoreCase(keys[2])) return Enchantment.FIRE_ASPECT;
        if (name.equalsIgnoreCase(keys[11])) return Enchantment.KNOCKBACK;
        if (name.equalsIgnoreCase(keys[18])) return Enchantment.LOOT_BONUS_BLOCKS;
        if (name.equalsIgnoreCase(keys[5])) return Enchantment.LOOT_BONUS_MOBS;
        if (name.equalsIgnoreCase(keys[7])) return Enchantment.LUCK;
        if (name.equalsIgnoreCase(keys[23])) return Enchantment.LURE;
        if (name.equalsIgnoreCase(keys[9])) return Enchantment.OXYGEN;
        if (name.equalsIgnoreCase(keys[3])) return Enchantment.PROTECTION_ENVIRONMENTAL;
        if (name.equalsIgnoreCase(keys[15])) return Enchantment.PROTECTION_EXPLOSIONS;
        if (name.equalsIgnoreCase(keys[8])) return Enchantment.PROTECTION_FALL;
        if (name.equalsIgnoreCase(keys[20])) return Enchantment.PROTECTION_FIRE;
        if (name.equalsIgnoreCase(keys[12])) return Enchantment.PROTECTION_PROJECTILE;
        if (name.equalsIgnoreCase(keys[1])) return Enchantment.SILK_TOUCH;
        if (name.equalsIgnoreCase(keys[10])) return Enchantment.THORNS;
        if (name.equalsIgnoreCase(keys[16])) return Enchantment.WATER_WORKER;
        // Reached only when no alias matches; returns null if Bukkit knows no enchantment by that
        // name.
        return Enchantment.getByName( name.toUpperCase() );
    }
    
    static {
        String[] decoded = new String[24];
        int count = 0;
        // Two encoded blobs, each a run of length-prefixed segments; the first segment's length is given up front
        String blob = "";
        int blobLength = "".length();
        // Length of the first segment; later lengths come from the char that follows each segment
        // in the blob.
        int segmentLength = 9;
        // Starts at -1 since each pass increments pos first, which also skips the length char read
        // at the end of the previous pass.
        int pos = -1;
        int key = 1;
        boolean secondBlob = false;
        
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + segmentLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                // The per-character mask cycles with period 7 and is combined with the blob's key;
                // for example, position 8 in the first blob uses mask 30, so that char is XORed
                // with 1 ^ 30 = 31.
                switch (i % 7) {
                    case 0:
                        mask = 119;
                        break;
                    case 1:
                        mask = 30;
                        break;
                    case 2:
                        mask = 92;
                        break;
                    case 3:
                        mask = 60;
                        break;
                    case 4:
                        mask = 103;
                        break;
                    case 5:
                        mask = 121;
                        break;
                    default:
                        mask = 13;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            
            // pos now points at the char right after the segment, which holds the next segment's
            // length if the blob continues.
            pos += segmentLength;
            if (pos < blobLength) {
                segmentLength = blob.charAt(pos);
                continue;
            }
            if (secondBlob) {
                break;
            }
            // Once the first blob is used up, the loop restarts on the second blob with first
            // length 5 and key 19 (position 0 then XORs with 19 ^ 119 = 100); finishing the second
            // blob ends the loop.
            secondBlob = true;
            blob = "";
            blobLength = "".length();
            segmentLength = 5;
            pos = -1;
            key = 19;
        }
        
        keys = decoded;
    }
}
