package eltalor.talnevex.fanciful;

import java.util.HashMap;
import java.util.Map;

class ComponentJsonMap extends HashMap<String, Object>
{
  final ChatTag source;
  private static final String[] keys;

  // unpacks the map keys when the class loads
  static
  {
    String[] decoded = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char partLength = '\u0006';
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + partLength).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 95;
            break;
          case 1:
            mask = 91;
            break;
          case 2:
            mask = 24;
            break;
          case 3:
            mask = 20;
            break;
          case 4:
            mask = 105;
            break;
          case 5:
            mask = 40;
            break;
          default:
            mask = 88;
            break;
        }
        chars[index] = (char) (chars[index] ^ (53 ^ mask));
      }
      decoded[count++] = new String(chars).intern();
      if ((offset += partLength) < packedLength) {
        partLength = packed.charAt(offset);
      } else {
        break;
      }
    }
    keys = decoded;
  }

  ComponentJsonMap(ChatTag source)
  {
    this.source = source;
    put(keys[1], source.getName());
    for (Map.Entry<String, String> entry : source.getValues().entrySet()) {
      put(new StringBuilder(keys[0]).append(entry.getKey()).toString(), entry.getValue());
    }
  }
}
