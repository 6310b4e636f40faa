/*
 * Unchecked exception that carries a message together with the underlying cause.
 */
package app.text.utils;

final class ConfigException extends RuntimeException {
	
	private static final long serialVersionUID = 3203085387160737484L;
	
	public ConfigException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
