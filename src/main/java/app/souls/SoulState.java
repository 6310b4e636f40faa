/*
 * Describes the soul cost for one key and level. The constructor reads an integer from the config
 * at a path built from the key, a decoded label, the level and another decoded label. The methods
 * compare that cost with the souls on the item, or return the item with that many souls removed
 * through SoulLore.
 */
package app.souls;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

public class SoulState
{
  private FileConfiguration config;
  private ItemStack item;
  
  public SoulState(ItemStack item, FileConfiguration config, String key, Integer level)
  {
    this.item = item;
    this.config = config;
    this.key = key;
    this.level = level;
    // The four parts are concatenated into one path string. getInt yields 0 when the path is
    // missing, which makes requiresSouls false, and a null level throws here.
    soulCount = config.getInt(key + labels[1] + level.toString() + labels[0]);
  }
  
  private String key;
  private Integer level;
  private int soulCount;
  public boolean requiresSouls() { return soulCount != 0; }
  
  public int getCount()
  {
    return soulCount;
  }
  
  public ItemStack getItem()
  {
    // Returns SoulLore's result rather than the stored field; it does not check the balance, so
    // callers test hasEnoughSouls first.
    return SoulLore.removeSouls(item, soulCount);
  }
  
  public boolean hasEnoughSouls()
  {
    // Equal counts pass: 5 souls on the item against a cost of 5 returns true.
    if (SoulLore.getSouls(item) >= soulCount) {
      return true;
    }
    return false;
  }
  
  private static final String[] labels;
  
  // Splits the packed table into length-prefixed segments and XOR-decodes each one
  static {
    String[] decoded = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char segmentLength = '\006';
    int position = -1;
    for (;;) {
      position++;
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        int mask;
        switch (index % 7) { case 0: mask = 0x2D; break;
        case 1:  mask = 0xE; break;
        case 2:  mask = 0x4C; break;
        case 3:  mask = 0x2; break;
        case 4:  mask = 0xA; break;
        case 5:  mask = 0x35; break;
        default: mask = 0x6F; }
        chars[index] = (char)(chars[index] ^ (115 ^ mask));
      }
      decoded[count++] = new String(chars).intern();
      
      position += segmentLength;
      if (position < packedLength) { segmentLength = packed.charAt(position);
      } else {
        break;
      }
    }
    labels = decoded;
  }
}
