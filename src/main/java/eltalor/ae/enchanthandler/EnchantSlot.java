/*
 * Holds one value with its source and a forced flag, all set together by setValue; value starts
 * null.
 */
package eltalor.ae.enchanthandler;

public class EnchantSlot {

	private Object value = null;
	private ValueSource source;
	private boolean forced = false;

	public void setValue(Object value, ValueSource source, boolean forced) {
		this.value = value;
		this.source = source;
		this.forced = forced;
	}

	public boolean hasValue() {
		int flag = EnchantHandler.getStateFlag();
		// Only the value's nullness counts here; source and forced are ignored.
		return value != null;
	}

	public ValueSource getSource() {
		return source;
	}

	public boolean isForced() {
		return forced;
	}

	public Object getValue() {
		return value;
	}

}
