/*
 * Holds a display name and a fallback name for an HttpReporter owner; the flag chooses which one
 * toString returns.
 */
package trade.libs;

public class NameOption
{
  private String displayName = "";
  private String fallbackName = "";
  private boolean preferName = false;
  final HttpReporter owner;
  
  NameOption(HttpReporter owner, String displayName, String fallbackName, boolean preferName)
  {
    this.owner = owner;
    this.displayName = displayName;
    this.fallbackName = fallbackName;
    this.preferName = preferName;
  }
  
  public String getDisplayName() {
    return displayName;
  }
  
  public String getFallbackName() {
    return fallbackName;
  }
  
  public boolean isPreferName() {
    return preferName;
  }
  
  public String toString()
  {
    String[] flags = Guard.flags();
    // The fallback is returned only when the flag is set and Guard.flags() is null; otherwise the
    // display name is.
    if ((flags == null) && (preferName)) {
      return fallbackName;
    }
    return displayName;
  }
}
