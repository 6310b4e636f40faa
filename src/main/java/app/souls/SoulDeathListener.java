/*
 * When a player is killed by another player, adds one soul to the killer's held item. This only
 * happens when SoulLore reports the feature enabled and the item carries the soul tag; the result
 * is written back into the killer's hand.
 */
package app.souls;

import eltalor.ae.nbt.NbtUtils;
import app.text.utils.HeldItem;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class SoulDeathListener implements Listener {
  private static final String soulKey;
  
  // XOR-decodes the key with a rotating seven-value mask
  static {
    char[] chars = "".toCharArray();
    int seed = 16;
    for (int index = 0; index < chars.length; index++) {
      int mask;
      switch (index % 7) {
      case 0:  mask = 0x7B; break;
      case 1:  mask = 0x16; break;
      case 2:  mask = 0x12; break;
      case 3:  mask = 0x25; break;
      case 4:  mask = 0x78; break;
      case 5:  mask = 0x9; break;
      default: mask = 0x4E;
      }
      chars[index] = (char)(chars[index] ^ (seed ^ mask));
    }
    soulKey = new String(chars).intern();
  }
  

  @EventHandler
  public void onPlayerDeath(PlayerDeathEvent e)
  {
    // Deaths with no player killer, such as falls or mob kills, end here.
    if (e.getEntity().getKiller() == null) {
      return;
    }
    Player killer = e.getEntity().getKiller();
    ItemStack item = new HeldItem(killer).getItemInHand();
    
    if (!SoulLore.isEnabled()) {
      return;
    }
    
    if (item == null)
    {
      return;
    }
    
    if (!NbtUtils.hasTag(soulKey, item)) {
      return;
    }
    

    // The stack returned by addSouls replaces the held item, so each qualifying kill raises the
    // count by one.
    killer.setItemInHand(SoulLore.addSouls(item, 1));
  }
}
