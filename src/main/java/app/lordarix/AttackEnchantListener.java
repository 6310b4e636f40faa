/*
 * Handles player-on-player damage for the attacking side, running the attacker's ATTACK-triggered
 * enchant effects on each hit that leaves the defender alive. Each enchanted slot of the attacker
 * is read through EffectReader, and every effect it yields is run by an EnchantHandler. The
 * handler gets placeholders built from RES prefixes joined to the two players' counters, their
 * names and the final damage. RES is filled once by the static initializer before any event can
 * reach the handler.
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

public class AttackEnchantListener implements Listener {
	/**
	 * The same trigger goes to both EffectReader and EnchantHandler, so reading and running
	 * effects use one category.
	 */
	private static final EnchantTrigger category = EnchantTrigger.ATTACK;
	
	/**
	 * MONITOR runs after every other priority, so getFinalDamage already includes other listeners'
	 * changes; ignoreCancelled stops Bukkit from calling this for cancelled events.
	 */
	@EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
	public void onEntityDamage(EntityDamageByEntityEvent event) {
		if(event.isCancelled()) return;
		
		Entity damager = event.getDamager();
		
		if(damager == null) return;
		
		damager = event.getEntity();
		
		if(damager == null) return;
		
		damager = event.getDamager();
		
		// Both the damager and the damaged entity must be players; any other pairing, such as an
		// arrow or a mob, ends here.
		if(!(damager instanceof Player)) return;
		
		Entity attackedEntity = event.getEntity();
		
		if(!(attackedEntity instanceof Player)) return;
		
		attackedEntity = event.getEntity();
		
		//if one hit kills they can't get effects
		
		Player defender = (Player) attackedEntity;
		Player attacker = (Player) event.getDamager();
		
		// A hit is skipped when it would kill; e.g. health 6.0 and final damage 6.0 give 0, which
		// is <= 0, so no effects run.
		if(((defender.getHealth() - event.getFinalDamage()) <= 0)) return;
		
		// Slots come from the attacker, not the defender, since this listener covers the attacking
		// side.
		List<EnchantEntry> slots = PlayerEnchants.getEnchantedSlots(attacker);
		
		for(EnchantEntry entry : slots) {
			ItemStack item = entry.stack;
			
			for(EffectEntry eff : new EffectReader(item, category, attacker, defender, entry.slot, attacker).getEffects()) {
				// Placeholders are rebuilt for each effect, and incrementCounter runs once per
				// effect. Array elements are evaluated left to right, so the RES[5] entry sees the
				// new count: with the counter at 2 and two effects, the first sees 3 and the
				// second 4. Damage is cut to an int, so 7.9 shows as 7.
				new EnchantHandler(item, eff.name, eff.amount, event, category, eff.values).withPlaceholders(new String[]{
						RES[1] + PlayerEffects.incrementCounter(attacker.getUniqueId()),
						RES[5] + PlayerEffects.getCounter(attacker.getUniqueId()),
						RES[0] + PlayerEffects.getCounter(defender.getUniqueId()),
						RES[3] + attacker.getName(),
						RES[2] + defender.getName(),
						RES[4] + (int) event.getFinalDamage()
						}).execute();
			}
			
		 }
		
	}
	
	

    /**
     * Six prefix pieces, filled only by the static initializer; the indices used above must stay
     * within 0 to 5.
     */
    private static final String[] RES;

    // Decodes the XOR-obfuscated string table
    static {
        // sep is the source length, pc_s the current segment length, pc_b the next free slot in
        // pieces and dp_s a cursor one step before the next segment.
        String emptyStr = "";
        int sep = emptyStr.length();
        int pc_s = 15;
        String[] pieces = new String[6];
        int pc_b = 0;
        int dp_s = -1;
        
        segments:
        while (true)
        {
        	// Phase-one segments are all decoded with this key, because continue segments resets
        	// it on every pass.
        	int disp_type = 93;
            dp_s++;
            String p1 = emptyStr.substring(dp_s, dp_s + pc_s);
            
            int state = -1;
            
            while (true)
            {
            	char[] out_chars = p1.toCharArray();
            	int dp_c = out_chars.length;
            	int key = disp_type;
            	
            	int sh_ct = 0;
            	while (dp_c > sh_ct)
                {
                    char in_parse = out_chars[sh_ct];
                    // Each character is combined with the key and one of seven offsets chosen by
                    // its position, e.g. index 9 gives 9 % 7 = 2 and so offset 76.
                    int offl = (sh_ct % 7);
                    switch (offl)
                    {
                    case 0:
                    	offl = 81;
                    	break;
                    case 1:
                    	offl = 61;
                    	break;
                    case 2:
                    	offl = 76;
                    	break;
                    case 3:
                    	offl = 119;
                    	break;
                    case 4:
                    	offl = 83;
                    	break;
                    case 5:
                    	offl = 35;
                    	break;
                    default:
                    	offl = 124;
                    	break;
                    }
                    out_chars[sh_ct] = (char)(in_parse ^ (key ^ offl));
                    sh_ct++;
                }
                
                String decoded = new String(out_chars).intern();
                
            	switch (state)
                {
                	// In phase one, running out of source loads the second source, sets its first
                	// length to 9 and falls to the bottom of the inner loop, which enters phase
                	// two.
                	default:
                		pieces[pc_b++] = decoded;
                		
                		dp_s += pc_s;
                		if (dp_s >= sep)
                        {
                            emptyStr = "";
                            sep = emptyStr.length();
                            pc_s = 9;
                            dp_s = -1;
                            break;
                        }
                		
                		// After the first segment, each segment's length is the code of the
                		// character at the cursor, and the segment starts just after it.
                		pc_s = emptyStr.charAt(dp_s);
                		continue segments;
                	case 0:
                		pieces[pc_b++] = decoded;
                		
                		dp_s += pc_s;
                		if (dp_s >= sep)
                        {
                            // RES is set only when the phase-two source runs out; more than six
                            // segments in total would overflow pieces.
                            RES = pieces;
                            
                            break segments;
                        }
                		
                		pc_s = emptyStr.charAt(dp_s);
                		break;
                }
            	
            	// From here on, phase-two segments use key 12.
            	disp_type = 12;
                dp_s++;
                p1 = emptyStr.substring(dp_s, dp_s + pc_s);
                state = 0;
            }

        }
    }
}
