/*
 * Keeps a shared static array of BackendState entries, created with four empty slots at class
 * initialisation, and reset turns FlagState off.
 */
package plugin.core;

import app.reflection.FlagState;
import eltalor.ae.BackendState;

public class CoreState
{
	private static BackendState[] entries;
	static {
		if (getEntries() == null)
			setEntries(new BackendState[4]);
	}
	
	public static void reset() {
		FlagState.setEnabled(false);
	}
	
	public static void setEntries(BackendState[] entries) {
		CoreState.entries = entries;
	}
	
	public static BackendState[] getEntries() {
		return entries;
	}
}
