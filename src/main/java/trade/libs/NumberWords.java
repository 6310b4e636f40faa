package trade.libs;

import java.text.DecimalFormat;

public class NumberWords
{
  private static final String[] smallNames;
  private static final String[] tensNames;
  private static final String[] labels;
  
  static
  {
    // Decodes the label table from two encoded segments (keys 17 and 53)
    String[] values = new String[36];
    int index = 0;
    String data = "";
    int dataLength = data.length();
    int chunkLength = 6;
    int pos = -1;
    int key = 17;
    boolean secondSegment = false;
    for (;;)
    {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      for (int k = 0; k < chars.length; k++)
      {
        int mask;
        switch (k % 7)
        {
        case 0: 
          mask = 71;
          break;
        case 1: 
          mask = 118;
          break;
        case 2: 
          mask = 15;
          break;
        case 3: 
          mask = 31;
          break;
        case 4: 
          mask = 113;
          break;
        case 5: 
          mask = 88;
          break;
        default: 
          mask = 6;
        }
        chars[k] = ((char)(chars[k] ^ (key ^ mask)));
      }
      values[index++] = new String(chars).intern();
      
      pos += chunkLength;
      if (pos < dataLength)
      {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (secondSegment)
        break;
      data = "";
      dataLength = data.length();
      chunkLength = 6;
      pos = -1;
      key = 53;
      secondSegment = true;
    }
    
    labels = values;
    
    tensNames = new String[] { "", labels[22], labels[5], labels[15], labels[34], labels[0], labels[10], labels[31], labels[21], labels[20] };
    
    smallNames = new String[] { "", labels[26], labels[33], labels[28], labels[8], labels[30], labels[12], labels[35], labels[25], labels[32], labels[22], labels[24], labels[11], labels[1], labels[3], labels[19], labels[7], labels[27], labels[18], labels[6] };
  }
  
  private NumberWords() {}

  private static String spellGroup(int n) {
    String[] guard = Guard.flags();
    String str = null;
    int groupVal = 0;
    boolean useTens;
    
    if (n % 100 < 20) {
      str = smallNames[(n % 100)];
      groupVal = n / 100;
      useTens = false;
    } else {
      useTens = true;
    }
    for (;;)
    {
      if (useTens)
      {
        int left = n % 10;
        int right = n / 10;
        str = tensNames[(right % 10)] + smallNames[left];
        groupVal = right / 10;
        if (guard != null) {
          useTens = false;
          continue;
        }
        n = groupVal;
      }
      else
      {
        n = groupVal;
        if (guard != null) {
          useTens = true;
          continue;
        }
      }
      break;
    }
    if (n == 0) {
      return str;
    }
    return smallNames[n] + labels[4] + str;
  }
  

  public static String toWords(long n)
  {
    String[] guard = Guard.flags();
    if ((guard == null) && (n == 0L))
      return labels[9];
    String s = Long.toString(n);
    int[] digits = new int[4];
    
    String pattern = labels[17];
    DecimalFormat df = new DecimalFormat(pattern);
    s = df.format(n);
    digits[0] = Integer.parseInt(s.substring(0, 3));
    digits[1] = Integer.parseInt(s.substring(3, 6));
    digits[2] = Integer.parseInt(s.substring(6, 9));
    String lastGroup = s.substring(9, 12);
    if (guard != null) {
      return lastGroup;
    }
    digits[3] = Integer.parseInt(lastGroup);
    

    String part0 = "";
    if (digits[0] != 0) {
      part0 = spellGroup(digits[0]) + labels[29];
    }
    
    String part1 = "";
    if (digits[1] != 0) {
      part1 = spellGroup(digits[1]) + labels[14];
    }
    
    String endPart = part0 + part1;
    String part2;
    switch (digits[2])
    {
    case 0: 
      part2 = "";
      break;
    case 1: 
      part2 = labels[2];
      break;
    default: 
      part2 = spellGroup(digits[2]) + labels[23];
    }
    
    endPart = endPart + part2;
    String part3 = spellGroup(digits[3]);
    
    String all = endPart + part3;
    all = all.replaceAll(labels[16], "");
    all = all.replaceAll(labels[13], " ");
    
    return all;
  }
}
