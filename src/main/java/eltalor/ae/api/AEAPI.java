/*
 * Gives other plugins static access to enchantment data: registry lookups, enchantment configs,
 * book and soul-gem NBT tags, item lore and slot counts. A static initializer builds a seven-entry
 * string table, whose entries serve as NBT tag keys, a config path, log text and the value
 * returned by getId. The same initializer stores a non-null marker array, and several methods
 * branch on whether that marker is null, so their usual paths run until setMarker(null) is called.
 */
package eltalor.ae.api;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import eltalor.ae.BackendState;
import app.melnedex.EffectReader;
import app.enchanter.EnchanterMenu;
import app.enchantments.EnchantLevels;
import app.enchantments.EnchantmentConfig;
import app.enchantments.EnchantmentRegistry;
import app.enchantments.books.BookEnchantment;
import eltalor.ae.enchantments.utils.EnchantTrigger;
import trade.libs.RomanNumerals;
import eltalor.ae.nbt.NbtUtils;
import app.souls.SoulItemFactory2;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AEAPI {
  /**
   * Only its nullness is read; the static initializer stores a fresh one-element array.
   */
  private static int[] marker;
  
  /**
   * Indices in use: 0 soul-gem tag key, 1 book tag key, 2 and 3 log text around a payment type, 4
   * returned by getId, 5 config path of the whitescroll lore line, 6 compared with the first
   * book-tag component.
   */
  private static final String[] strings;
  
  // decodes the string table from two length-prefixed blobs
  static {
    String[] array = new String[7];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char chunkLength = '\f';
    int[] initialMarker = new int[1];
    // Starts at -1 because the loop increments before reading, so the first chunk begins at index
    // 0.
    int offset = -1;
    setMarker(initialMarker);
    int seed = 5;
    boolean secondBlob = false;
    while (true) {
      offset++;
      // After a chunk, offset points at the length character of the next one, and the increment at
      // the top of the loop steps past it; for a first chunk of length 3, characters 0 to 2 are
      // read, index 3 holds the next length and reading resumes at 4.
      char[] charArray = blob.substring(offset, offset + chunkLength).toCharArray();
      // Each character is XORed with the blob's seed and with one of seven keys chosen by its
      // position mod 7.
      for (int j = 0; j < charArray.length; j++)
        charArray[j] = (char)(charArray[j] ^ seed ^ (j % 7 == 0 ? 57 : j % 7 == 1 ? 124 : j % 7 == 2 ? 13 : j % 7 == 3 ? 14 : j % 7 == 4 ? 72 : j % 7 == 5 ? 7 : 73)); 
      // The two blobs together must yield at most seven chunks, or this store overflows the array.
      array[count++] = new String(charArray).intern();
      offset += chunkLength;
      if (offset < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      // The second blob is read once with its own first length and seed, then the loop ends.
      if (secondBlob)
        break;
      blob = "";
      blobLength = "".length();
      chunkLength = '\031';
      offset = -1;
      seed = 70;
      secondBlob = true;
    } 
    strings = array;
  }
  
  /**
   * A null method throws inside the log call, before anything is stored.
   */
  public static void registerEnchanterPayment(String paymentType, Method payMethod) {
    BackendState.getInstance().getLogger().info(strings[2] + paymentType + strings[3] + payMethod.getDeclaringClass().getName());
    EnchanterMenu.cache.put(paymentType, payMethod);
  }
  
  public static List getAllEnchantments() {
    // Returns the registry's list object itself, the same list the name checks below test against.
    return EnchantmentRegistry.names;
  }
  
  public static void skipEnchantActivation(UUID entityId, EnchantTrigger trigger) {
    EffectReader.skippedActivations.put(entityId, trigger);
  }
  
  public static List getMaterialsForEnchantment(String enchantment) {
    // Names are lowercased before the check, so the registry must hold lowercase names; unknown
    // names throw NullPointerException instead of returning null.
    if (EnchantmentRegistry.names.contains(enchantment.toLowerCase())) {
      EnchantmentConfig conf = new EnchantmentConfig(enchantment);
      List materials = new ArrayList();
      // Material.matchMaterial returns null for an unknown name, so the list can contain nulls.
      conf.getItemNames().forEach(itemName -> materials.add(Material.matchMaterial(itemName)));
      return materials;
    } 
    throw new NullPointerException();
  }
  
  public static boolean isAnEnchantment(String enchantment) {
    return EnchantmentRegistry.names.contains(enchantment.toLowerCase());
  }
  
  public static EnchantmentConfig getEnchantmentInstance(String name) {
    if (EnchantmentRegistry.names.contains(name.toLowerCase()))
      return new EnchantmentConfig(name); 
    throw new NullPointerException();
  }
  
  public static HashMap getEnchantmentsOnItem(ItemStack itemStack) {
    HashMap enchants = new HashMap();
    // Maps each enchantment name stored on the item to the level NbtUtils reads for it.
    NbtUtils.getEnchantments(itemStack).forEach(name -> enchants.put(name, NbtUtils.getLevel(name, itemStack)));
    return enchants;
  }
  
  public static boolean hasWhitescroll(ItemStack itemStack) {
    int[] marker = getMarker();
    // The configured text gets '&' colour codes translated so it compares equal to coloured lore
    // lines.
    String scroll = ChatColor.translateAlternateColorCodes('&', BackendState.getConfig().getString(strings[5]));
    if (itemStack.hasItemMeta() && ((marker == null) ? true : itemStack.getItemMeta().hasLore())) {
      Iterator<String> lore = itemStack.getItemMeta().getLore().iterator();
      // without the marker the first line is read before checking for more
      if (marker == null && lore.next().equalsIgnoreCase(scroll))
        return true; 
      // Every line is compared case-insensitively and the first match ends the search.
      while (lore.hasNext()) {
        if (lore.next().equalsIgnoreCase(scroll))
          return true; 
      } 
      return false;
    } 
    return false;
  }
  
  public static String getBookEnchantment(ItemStack book) {
    int[] marker = getMarker();
    if ((marker == null) ? false : !NbtUtils.hasTag(strings[1], book))
      return null; 
    String[] components = NbtUtils.getTag(strings[1], book).split("");
    if (marker == null)
      return (components.length == 0) ? null : components[1]; 
    // A tag is accepted only with at least three components whose first equals table entry 6; the
    // second component is the enchantment name.
    if (components.length < 3 || !components[0].equalsIgnoreCase(strings[6]))
      return null; 
    return components[1];
  }
  
  public static int getBookEnchantmentLevel(ItemStack book) {
    int[] marker = getMarker();
    if ((marker == null) ? false : !NbtUtils.hasTag(strings[1], book))
      return 0; 
    String[] components = NbtUtils.getTag(strings[1], book).split("");
    if (marker == null)
      return components.length; 
    if (components.length < 3 || !components[0].equalsIgnoreCase(strings[6]))
      return 0; 
    // The third component is parsed as the level; a non-numeric value throws
    // NumberFormatException.
    return Integer.parseInt(components[2]);
  }
  
  public static int getHighestEnchantmentLevel(String name) {
    // No registry check here, unlike getEnchantmentInstance.
    return (new EnchantmentConfig(name)).getMaxLevel();
  }
  
  public static ItemStack createEnchantmentBook(String name, int level, int success, int destroy) {
    EnchantmentConfig enchant = new EnchantmentConfig(name);
    // Success and destroy values go into EnchantLevels together with the level, and
    // BookEnchantment builds the item from that.
    EnchantLevels data = new EnchantLevels(success, destroy, enchant, level);
    return BookEnchantment.createBookItem(data);
  }
  
  public static ItemStack applyEnchant(String enchantment, int level, ItemStack targetItem) {
    EnchantmentConfig enchantmentInstance = EnchantmentRegistry.getByName(enchantment);
    ItemMeta meta = targetItem.getItemMeta();
    List newLore = new ArrayList();
    int[] marker = getMarker();
    // The prefix ends with a space, so "Name II" is dropped when applying "Name", but "Namesake I"
    // is kept; a null lore gives an empty list.
    List otherLines = linesNotStartingWith(ChatColor.translateAlternateColorCodes('&', enchantmentInstance.getColoredDisplayName() + " "), meta.getLore());
    // The new enchantment line always goes first, ahead of the kept lines, so an older level of
    // the same enchantment is replaced rather than duplicated.
    newLore.add(ChatColor.translateAlternateColorCodes('&', enchantmentInstance.getColoredDisplayName() + " " + RomanNumerals.toRoman(level)));
    if ((marker == null) ? false : (meta.getLore() != null))
      newLore.addAll(otherLines); 
    // without the marker the lore is written again without end
    do {
      meta.setLore(newLore);
      targetItem.setItemMeta(meta);
    } while (marker == null);
    // Lore is written first, then the enchantment goes into NBT; callers should use the returned
    // stack.
    ItemStack enchantedInNbt = NbtUtils.updateItem(NbtUtils.setEnchantment(enchantment, level, targetItem));
    if (marker == null)
      BackendState.setFlag(!BackendState.isFlagged()); 
    return enchantedInNbt;
  }
  
  public static boolean isASoulGem(ItemStack soulgem) {
    return NbtUtils.hasTag(strings[0], soulgem);
  }
  
  public static int getSoulsOnGem(ItemStack soulgem) {
    // The tag is parsed as an int; a missing or non-numeric tag makes the parse fail.
    return Integer.parseInt(NbtUtils.getTag(strings[0], soulgem));
  }
  
  public static ItemStack getSoulGem(int souls) {
    return SoulItemFactory2.create(souls);
  }
  
  public static int getTotalSlots(ItemStack itemStack) {
    // Total is free slots plus one slot for each stored enchantment.
    return NbtUtils.getFreeSlots(itemStack) + NbtUtils.getEnchantments(itemStack).size();
  }
  
  public static ItemStack setTotalSlots(ItemStack itemStack, int newSlots) {
    int[] marker = getMarker();
    // With 2 enchantments and 1 free slot, newSlots 5 gives 2 slots to add; newSlots 2 gives -1
    // and the item is returned unchanged, so slots are never removed.
    int difference = newSlots - NbtUtils.getEnchantments(itemStack).size() - NbtUtils.getFreeSlots(itemStack);
    if ((marker == null) ? false : (difference > 0))
      itemStack = NbtUtils.addSlots(itemStack, difference); 
    return itemStack;
  }
  
  private static List linesNotStartingWith(String word, List<String> lore) {
    int[] marker = getMarker();
    List kept = new ArrayList();
    if ((marker == null) ? false : (lore == null))
      return kept; 
    Iterator<String> lines = lore.iterator();
    if (marker == null) {
      // without the marker no line is kept and the walk ends in a failed cast
      do {
        lines.next().equalsIgnoreCase(word);
      } while (lines.hasNext());
      throw new ClassCastException();
    } 
    // Matching is case-insensitive and only on the start of each line.
    while (lines.hasNext()) {
      String line = lines.next();
      if (!line.regionMatches(true, 0, word, 0, word.length()))
        kept.add(line); 
    }  
    return kept;
  }
  
  public static String getId() {
    return strings[4];
  }
  
  /**
   * Passing null sends hasWhitescroll, the book readers, applyEnchant, setTotalSlots and
   * linesNotStartingWith down their marker-null branches.
   */
  public static void setMarker(int[] marker) {
    AEAPI.marker = marker;
  }
  
  public static int[] getMarker() {
    return marker;
  }
}
