/*
 * Runs RIGHT_CLICK enchantment effects from the item in a player's main hand. An interact event is
 * first filtered by action, player and item. It is then filtered by a server version parsed from
 * the server class's package name, and off-hand clicks are skipped. The held item's effects for
 * the hand slot are read. Each effect runs through an EnchantHandler that gets the event and two
 * placeholders, each made of a string from this class's array followed by the player's name. How
 * strict the filtering is depends on whether EnchantStrings holds a non-null array.
 */
package app.lordarix;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

import app.melnedex.EffectEntry;
import app.melnedex.EffectReader;
import eltalor.ae.enchanthandler.EnchantHandler;
import eltalor.ae.enchantments.utils.EnchantTrigger;
import eltalor.ae.lordarix.utils.EnchantType;
import app.text.utils.HeldItem;

public class RightClickEnchantListener implements Listener {
    private static final EnchantTrigger trigger;
    private static final String[] strings;

    static {
        // decodes this class's packed strings
        String[] decoded = new String[3];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        // This is the length of the first chunk. Each later chunk's length is read from the
        // character just after the previous chunk.
        char chunkLength = '\u0010';
        int position = -1;
        while (true) {
            position++;
            // Each pass copies one chunk of chunkLength characters, starting at position.
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                // The key cycles through seven values by character position within the chunk, so
                // positions 0 and 7 share a key.
                switch (j % 7) {
                    case 0:
                        key = 46;
                        break;
                    case 1:
                        key = 23;
                        break;
                    case 2:
                        key = 71;
                        break;
                    case 3:
                        key = 15;
                        break;
                    case 4:
                        key = 34;
                        break;
                    case 5:
                        key = 74;
                        break;
                    default:
                        key = 17;
                        break;
                }
                // Each character is XORed with its position key combined with 118, which reverses
                // the same XOR applied when packing.
                chars[j] = (char) (chars[j] ^ (118 ^ key));
            }
            decoded[index++] = new String(chars).intern();
            // Decoding stops once the position moves past the end of the packed text. Otherwise
            // the character there gives the next chunk length, and the increment at the loop top
            // skips it.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            break;
        }
        strings = decoded;
        trigger = EnchantTrigger.RIGHT_CLICK;
    }

    @EventHandler
    public static void onRightClick(PlayerInteractEvent event) {
        String[] strings = EnchantStrings.getStrings();

        // without the shared strings array only right clicks on blocks are checked
        try {
            if (strings != null) {
                if (event.getAction() == null) {
                    return;
                }

                if (event.getPlayer() == null) {
                    return;
                }

                if (event.getItem() == null) {
                    return;
                }

                // Only right clicks on a block or in the air go on, so left clicks and physical
                // actions are dropped.
                if (event.getAction() != Action.RIGHT_CLICK_BLOCK && event.getAction() != Action.RIGHT_CLICK_AIR) {
                    return;
                }
            } else if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
                return;
            }
        } catch (RuntimeException e) {
            throw rethrow(e);
        }

        // Every match of the pattern in strings[1] is removed from the server package name and the
        // rest is parsed as an int. If anything non-numeric remains, parseInt throws
        // NumberFormatException.
        int serverVersion = Integer.parseInt(Bukkit.getServer().getClass().getPackage().getName().replaceAll(RightClickEnchantListener.strings[1], ""));

        // the off hand is only checked on server versions from 190 on
        if (strings != null) {
            if (serverVersion >= 190 && event.getHand().equals(EquipmentSlot.OFF_HAND)) {
                return;
            }
        } else if (serverVersion != 0) {
            return;
        }

        Player player = event.getPlayer();

        try {
            if (player == null) {
                return;
            }
        } catch (RuntimeException e) {
            throw rethrow(e);
        }

        // The item comes from HeldItem rather than from the event, so the item actually in the
        // player's hand is used.
        ItemStack itemstack = (new HeldItem(player)).getItemInHand();

        try {
            if (itemstack == null) {
                return;
            }
        } catch (RuntimeException e) {
            throw rethrow(e);
        }

        // Effects are read for the hand slot, with the player given as both the first and last
        // player argument.
        Iterator<EffectEntry> effects = (new EffectReader(itemstack, trigger, player, null, EnchantType.HAND, player)).getEffects().iterator();

        // without the shared strings array the first element is taken unchecked
        boolean checkEffect = strings != null;
        while (!checkEffect || effects.hasNext()) {
            checkEffect = true;
            EffectEntry entry = effects.next();
            // The event is passed along so the handler can act on the interaction. Both
            // placeholders end with the same player name after different prefixes.
            new EnchantHandler(itemstack, entry.name, entry.amount, event, trigger, entry.values).withPlaceholders(new String[]{RightClickEnchantListener.strings[0] + player.getName(), RightClickEnchantListener.strings[2] + player.getName()}).execute();
        }
    }

    private static RuntimeException rethrow(RuntimeException e) {
        return e;
    }
}
