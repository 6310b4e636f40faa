package trade.libs;

public class NameOption
{
  private String displayName = "";
  private String fallbackName = "";
  private boolean preferName = false;
  final HttpReporter owner;
  
  NameOption(HttpReporter owner, String d, String f, boolean p)
  {
    this.owner = owner;
    displayName = d;
    fallbackName = f;
    preferName = p;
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
    String[] j = Guard.flags();
    if ((j == null) && (preferName)) {
      return fallbackName;
    }
    return displayName;
  }
}
