/*
 * Groups a values list, a level, a name and an amount into one object whose fields are set once in
 * the constructor.
 */
package app.melnedex;

import java.util.List;

public class EffectEntry {

	public final List values;
    private final int level;
	public final int amount;
    public final String name;
	
	public EffectEntry(List values,int level,String name,int amount) {
		this.values = values;
        this.level = level;
		this.amount = amount;
        this.name = name;
    }
	
}
