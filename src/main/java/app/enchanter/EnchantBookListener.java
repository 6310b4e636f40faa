package app.enchanter;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import eltalor.ae.BackendState;
import app.enchantments.EnchantLevels;
import app.enchantments.EnchantmentConfig;
import app.enchantments.EnchantmentRegistry;
import app.enchantments.books.BookEnchantment;
import app.enchantments.books.BookEnchantments;
import trade.libs.RomanNumerals;
import eltalor.ae.nbt.NbtUtils;
import game.useful.ItemGiver;
import app.text.utils.ConfigFlags;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantBookListener implements Listener {
   private static final String[] encodedStrings;

   @EventHandler
   public static void applyEnchantBook(PlayerInteractEvent event) {
      if (event.getItem() == null) {
         return;
      }

      ItemStack var7 = event.getItem();
      if (var7.getType().equals(Material.AIR)) {
         return;
      }

      if (!var7.hasItemMeta()) {
         return;
      }

      ItemMeta var8 = var7.getItemMeta();
      if (!var8.hasLore()) {
         return;
      }

      if (var8.hasDisplayName() && var8.getDisplayName().equalsIgnoreCase(BackendState.getTitle())) {
         event.setCancelled(true);
         return;
      }

      Player var17 = event.getPlayer();
      if (NbtUtils.hasTag(encodedStrings[14], var7)) {
         event.setCancelled(true);
         return;
      }

      if (!NbtUtils.hasTag(encodedStrings[4], var7)) {
         return;
      }

      // Server version number taken from the CraftBukkit package name
      int var4 = Integer.parseInt(Bukkit.getServer().getClass().getPackage().getName().replaceAll(encodedStrings[7], ""));
      if (var4 >= 190 && event.getHand().equals(EquipmentSlot.OFF_HAND)) {
         var17.sendMessage(ConfigFlags.getOrDefaultString(encodedStrings[10], encodedStrings[3]));
         return;
      }

      String[] var14 = NbtUtils.getTag(encodedStrings[4], var7).split("");
      if (!var14[0].equalsIgnoreCase(encodedStrings[8])) {
         return;
      }

      if (var17.getInventory().firstEmpty() == -1) {
         var17.sendMessage(encodedStrings[9]);
         event.setCancelled(true);
         return;
      }

      String var16 = var14[1];
      List var34 = EnchantmentRegistry.getByGroup(var16);
      if (var34.isEmpty()) {
         var17.sendMessage(encodedStrings[0] + var16 + encodedStrings[6]);
         return;
      }

      if (event.getItem().getAmount() > 1) {
         event.getItem().setAmount(event.getItem().getAmount() - 1);
      } else {
         var17.getInventory().setItem(var17.getInventory().getHeldItemSlot(), new ItemStack(Material.AIR));
      }

      if (ConfigFlags.getOrDefaultBoolean(encodedStrings[5], true)) {
         var17.getWorld().spawnEntity(var17.getLocation(), EntityType.FIREWORK);
      }

      int[] var26 = BookEnchantments.rollLevels();
      EnchantmentConfig var28 = (EnchantmentConfig)var34.get((new Random()).nextInt(var34.size()));
      int var31 = (new Random()).nextInt(var28.getMaxLevel()) + 1;
      ItemStack var35 = BookEnchantment.createBookItem(
         new EnchantLevels(var26[1], var26[0], var28, var31)
      );
      ItemGiver.giveItem(var17, var35);
      var17.updateInventory();
      String var27 = var16.toLowerCase().substring(0, 1).toUpperCase() + var16.toLowerCase().substring(1);
      String var37 = var28.getName().substring(0, 1).toUpperCase() + var28.getName().substring(1);
      Iterator var39 = BackendState.getInstance().getConfig().getStringList(encodedStrings[11]).iterator();

      while(var39.hasNext()) {
         String var40 = (String)var39.next();
         String var42 = BackendState.getGroupConfig().replacePlaceholders(var40, var16);
         var17.sendMessage(ChatColor.translateAlternateColorCodes('&', var42
            .replace(encodedStrings[12], var27)
            .replace(encodedStrings[13], var37)
            .replace(encodedStrings[1], var28.getColoredDisplayName())
            .replace(encodedStrings[2], RomanNumerals.toRoman(var31))));
      }
   }

   // Decodes the XOR-obfuscated string table
   static {
      String[] strings = new String[15];
      int index = 0;
      String source = "";
      int sourceLength = "".length();
      int chunkLength = '\u001b';
      int position = -1;
      int key = 104;
      boolean secondPass = false;

      while (true) {
         position++;
         char[] chars = source.substring(position, position + chunkLength).toCharArray();

         for (int j = 0; j < chars.length; j++) {
            int mask;
            switch (j % 7) {
               case 0:
                  mask = 87;
                  break;
               case 1:
                  mask = 92;
                  break;
               case 2:
                  mask = 99;
                  break;
               case 3:
                  mask = 89;
                  break;
               case 4:
                  mask = 64;
                  break;
               case 5:
                  mask = 16;
                  break;
               default:
                  mask = 38;
            }

            chars[j] = (char)(chars[j] ^ (key ^ mask));
         }

         strings[index++] = new String(chars).intern();
         position += chunkLength;
         if (position < sourceLength) {
            chunkLength = source.charAt(position);
            continue;
         }

         if (secondPass) {
            break;
         }

         secondPass = true;
         source = "";
         sourceLength = "".length();
         chunkLength = '\t';
         position = -1;
         key = 87;
      }

      encodedStrings = strings;
   }
}
