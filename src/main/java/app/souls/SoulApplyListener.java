/*
 * Handles inventory clicks where a player drops a tagged soul item from the cursor onto another
 * item. It checks the cursor's tag and the target's material, then fires a cancellable
 * SoulApplyEvent. If the event is not cancelled, it adds the tag's soul count to the target
 * through SoulLore, shrinks the cursor stack by one and puts the updated copy in the clicked slot.
 */
package app.souls;

import eltalor.ae.BackendState;
import eltalor.ae.api.SoulApplyEvent;
import eltalor.ae.nbt.NbtUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class SoulApplyListener implements Listener
{
  private static final String soulKey;
  
  // XOR-decodes the key with a rotating seven-value mask
  static {
    char[] chars = "".toCharArray();
    int seed = 21;
    for (int index = 0; index < chars.length; index++) {
      int mask;
      switch (index % 7) {
      case 0:  mask = 0x43; break;
      case 1:  mask = 0x66; break;
      case 2:  mask = 0x52; break;
      case 3:  mask = 0x4F; break;
      case 4:  mask = 0x60; break;
      case 5:  mask = 0x21; break;
      default: mask = 0x46;
      }
      chars[index] = (char)(chars[index] ^ (seed ^ mask));
    }
    soulKey = new String(chars).intern();
  }
  

  @EventHandler
  public void onInventoryClick(InventoryClickEvent event)
  {
    if ((event.getInventory() == null) || (event.getClickedInventory() == null)) {
      return;
    }
    // Both the clicked item and the cursor must be non-null; working on clones leaves the
    // inventory unchanged until the setters at the end.
    ItemStack soulItem = event.getCurrentItem();
    if (soulItem == null) {
      return;
    }
    soulItem = event.getCursor();
    if (soulItem == null) {
      return;
    }
    soulItem = event.getCursor().clone();
    ItemStack target = event.getCurrentItem().clone();
    
    if (!NbtUtils.hasTag(soulKey, soulItem)) {
      return;
    }
    if (target.getType() == Material.AIR)
    {
      return;
    }
    if (!BackendState.isSupported(target.getType()))
    {
      return;
    }
    
    SoulApplyEvent soulEvent = new SoulApplyEvent(target, (Player)event.getWhoClicked());
    Bukkit.getPluginManager().callEvent(soulEvent);
    if (soulEvent.isCancelled()) {
      return;
    }
    
    event.setCancelled(true);
    // The tag text is parsed as a decimal integer, so a tag of "5" adds 5 souls; non-numeric text
    // makes parseInt throw after the click is already cancelled.
    int amount = Integer.parseInt(NbtUtils.getTag(soulKey, soulItem));
    
    // Items that have no souls yet first get the soul lore through addLore, and only then is the
    // count added.
    if (SoulLore.hasSouls(target)) {
      target = SoulLore.addSouls(target, amount);
    }
    else
    {
      target = SoulLore.addLore(target);
      target = SoulLore.addSouls(target, amount);
    }
    
    event.setCursor(new ItemStack(Material.AIR));
    // A cursor stack of 3 soul items leaves 2 on the cursor, while a single item leaves air.
    if (soulItem.getAmount() > 1) {
      soulItem.setAmount(soulItem.getAmount() - 1);
      event.setCursor(soulItem);
    }
    event.setCurrentItem(new ItemStack(Material.AIR));
    event.setCurrentItem(target);
  }
}
