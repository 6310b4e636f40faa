/*
 * Holds the configuration section named after an enchantment, alongside one static int array
 * shared by every instance. Construction reads that shared state before setting any field, then
 * toggles the backend flag only when setState has already installed an array.
 */
package app.quavovik;

import eltalor.talnevex.ToggleState;
import app.enchantments.EnchantmentConfig;
import eltalor.ae.enchantments.utils.ConfigManager;

import org.bukkit.configuration.ConfigurationSection;

public class SharingConfig
{
  public void init() {}
  
  private EnchantmentConfig enchantment;
  private ConfigurationSection section;
  
  public SharingConfig(EnchantmentConfig enchantment)
  {
    int[] current = getState();
    this.enchantment = enchantment;
    section = new ConfigManager().getConfig().getConfigurationSection(enchantment.getName());
    if (current == null) {
      return;
    }
    // Flips the shared backend toggle once a state has been installed
    ToggleState.setEnabled(!ToggleState.isEnabled());
  }
  
  /**
   * Static, so all instances and callers see the same array; setState stores the given reference
   * itself.
   */
  private static int[] state;
  
  public static void setState(int[] newState) {
    state = newState;
  }
  
  public static int[] getState() { return state; }
  
  static
  {
    if (getState() != null) {
      setState(new int[3]);
    }
  }
}
