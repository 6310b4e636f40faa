/*
 * Keeps one process-wide boolean flag that is false until setEnabled is called; isDisabled reports
 * its negation.
 */
package app.reflection;

public class FlagState
{
  public static void setEnabled(boolean value)
  {
    enabled = value;
  }
  
  private static boolean enabled;
  
  public static boolean isEnabled()
  {
    return enabled;
  }
  
  public static boolean isDisabled() {
    try {
      return !isEnabled();
    }
    catch (RuntimeException e) {
      throw e;
    }
  }
  
  static {
    if (isEnabled()) {
      setEnabled(true);
    }
  }
}
