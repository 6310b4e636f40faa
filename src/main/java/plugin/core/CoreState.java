package plugin.core;

import eltalor.ae.BackendState;

public class CoreState
{
	private static BackendState[] entries;
	static {
		if (getEntries() == null)
			setEntries(new BackendState[4]);
	}
	
	public static void reset() {
		BackendState.enabled = false;
	}
	
	public static void setEntries(BackendState[] entries) {
		CoreState.entries = entries;
	}
	
	public static BackendState[] getEntries() {
		return entries;
	}
}
