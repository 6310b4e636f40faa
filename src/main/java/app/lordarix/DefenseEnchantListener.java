/*
 * Handles player-on-player damage for the defending side by resetting the defender's counter and
 * then running the defender's DEFENSE-triggered enchant effects. Each enchanted slot of the
 * defender is read through an EffectReader that gets a damage placeholder. Every effect the reader
 * yields then runs in an EnchantHandler whose placeholders carry damage, both counters and both
 * names. RES is filled by the static initializer from two segmented sources.
 */
package app.lordarix;

import java.util.List;

import app.effects.PlayerEffects;
import app.melnedex.EffectEntry;
import app.melnedex.EffectReader;
import eltalor.ae.enchanthandler.EnchantHandler;
import eltalor.ae.enchantments.utils.EnchantTrigger;
import eltalor.ae.lordarix.utils.EnchantEntry;
import eltalor.ae.lordarix.utils.PlayerEnchants;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class DefenseEnchantListener implements Listener {
	/**
	 * One category is shared by the reader and the handler, so only DEFENSE effects are read and
	 * run here.
	 */
	private static final EnchantTrigger category = EnchantTrigger.DEFENSE;
	
	/**
	 * At MONITOR, final damage already reflects earlier listeners; Bukkit skips cancelled events
	 * because of ignoreCancelled.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onEntityDamage(EntityDamageByEntityEvent event) {
		if(event.isCancelled()) return;
		
		Entity damager = event.getDamager();
		
		if(damager == null) return;
		
		damager = event.getEntity();
		
		if(damager == null) return;
		
		damager = event.getDamager();
		
		if(!(damager instanceof Player)) return;
		
		// Projectile or mob damage ends here, since both sides must be players.
		if(!(event.getEntity() instanceof Player)) return;
		
		Player attacker = (Player) event.getDamager();
		Player defender = (Player) event.getEntity();
		
		// The reset happens before the lethal check, so even a killing hit clears the defender's
		// counter.
		PlayerEffects.resetCounter(defender.getUniqueId());
		
		// A hit is skipped when it would kill: 5.0 health and 5.5 damage give -0.5, so nothing
		// runs.
		if((defender.getHealth() - event.getFinalDamage()) <= 0) return;
		
		List<EnchantEntry> slots = PlayerEnchants.getEnchantedSlots(defender);
		
		for(EnchantEntry entry : slots) {
			ItemStack item = entry.stack;
			
			// The reader gets the unrounded damage, e.g. 7.5, while the handler below gets the
			// int-cast 7, so the two can see different text for the same prefix.
			EffectReader reader = new EffectReader(item, category, attacker, defender, entry.slot, defender)
										.withPlaceholders(new String[]{RES[1] + event.getFinalDamage()});
			
			for(EffectEntry eff : reader.getEffects()) {
				// Counters are only read here, never incremented, unlike on the attacking side.
				new EnchantHandler(item, eff.name, eff.amount, event, category, eff.values).withPlaceholders(new String[]{
						RES[1] + (int) event.getFinalDamage(),
						RES[0] + PlayerEffects.getCounter(attacker.getUniqueId()),
						RES[2] + PlayerEffects.getCounter(defender.getUniqueId()),
						RES[3] + attacker.getName(),
						RES[4] + defender.getName()
						}).execute();
			}
		}
		
	}
	

    /**
     * Five prefix pieces set once at class load; indices 0 to 4 are used above.
     */
    private static final String[] RES;

    // Decodes the XOR-obfuscated string table
    static {
        // cp is the source length, cseg the current segment length, pc_b the next free slot and
        // dp_s a cursor one step before the segment.
        String seed = "";
        int cp = seed.length();
        int cseg = 17;
        String[] pieces = new String[5];
        int pc_b = 0;
        int dp_s = -1;
        
        segments:
        while (true)
        {
        	// Every phase-one segment uses this key, because each continue segments pass sets it
        	// again.
        	int disp_type = 22;
            dp_s++;
            String data = seed.substring(dp_s, dp_s + cseg);
            int state = -1;
            
            while (true)
            {
            	char[] out_chars = data.toCharArray();
            	int dp_c = out_chars.length;
            	int key = disp_type;
            	int sh_ct = 0;
            	
            	while (dp_c > sh_ct)
                {
                    char in_parse = out_chars[sh_ct];
                    // Offsets repeat every seven characters and are combined with the key before
                    // the character is flipped.
                    int offl = (sh_ct % 7);
                    switch (offl)
                    {
                    case 0:
                    	offl = 80;
                    	break;
                    case 1:
                    	offl = 110;
                    	break;
                    case 2:
                    	offl = 4;
                    	break;
                    case 3:
                    	offl = 63;
                    	break;
                    case 4:
                    	offl = 73;
                    	break;
                    case 5:
                    	offl = 115;
                    	break;
                    default:
                    	offl = 29;
                    	break;
                    }
                    out_chars[sh_ct] = (char)(in_parse ^ (key ^ offl));
                    sh_ct++;
                }
                
                String decoded = new String(out_chars).intern();
                
            	switch (state)
                {
                	// When phase one runs out of source, it switches to the second source with a
                	// first length of 16 and drops to the inner loop's end, starting phase two.
                	default:
                		pieces[pc_b++] = decoded;
                		
                		dp_s += cseg;
                		if (dp_s >= cp)
                        {
                            seed = "";
                            cp = seed.length();
                            cseg = 16;
                            dp_s = -1;
                            break;
                        }
                		
                		// Later segment lengths are the code of the character at the cursor, and
                		// the data begins one character after it.
                		cseg = seed.charAt(dp_s);
                		continue segments;
                	case 0:
                		pieces[pc_b++] = decoded;
                		
                		dp_s += cseg;
                		if (dp_s >= cp)
                        {
                            // RES is assigned only once the phase-two source is used up; more than
                            // five segments would overflow pieces.
                            RES = pieces;
                            break segments;
                        }
                		
                		cseg = seed.charAt(dp_s);
                		break;
                }
            	
            	// Phase-two segments decode with key 35.
            	disp_type = 35;
                dp_s++;
                data = seed.substring(dp_s, dp_s + cseg);
                state = 0;
            }

        }
    }
}
