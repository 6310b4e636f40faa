/*
 * Unchecked, package-private exception that carries only a message and no cause.
 */
package app.text.utils;

final class SettingsException extends RuntimeException {
	
	private static final long serialVersionUID = 3203085387160737484L;

	public SettingsException (String message) {
		
		super(message);
	}
}
