/*
 * Holds one private static raw map, created empty when the class loads.
 */
package eltalor.ae.antiglitch;

import java.util.HashMap;

public class LookupCache {
  private static HashMap cache;
  
  static {
    cache = new HashMap<Object, Object>();
  }
}
