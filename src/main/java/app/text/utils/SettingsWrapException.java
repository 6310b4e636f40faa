/*
 * Unchecked, package-private exception that pairs a message with the underlying cause it wraps.
 */
package app.text.utils;

final class SettingsWrapException extends RuntimeException {
	
	private static final long serialVersionUID = 3203085387160737484L;

	public SettingsWrapException (String message, Throwable cause) {
		
		super(message, cause);
	}
}
