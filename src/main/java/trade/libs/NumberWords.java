/*
 * Spells a long out in words, built from a label table that the static initializer decodes once.
 * toWords pads the number with the DecimalFormat pattern in labels[17], cuts the first twelve
 * characters into four three-digit groups and spells each group with spellGroup. It then adds
 * billion, million and thousand labels for the non-zero groups and cleans the joined text with two
 * regex passes. smallNames and tensNames are index arrays into the same labels table.
 */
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
    // Each chunk is followed by one character that gives the length of the next chunk; the first
    // chunk has a fixed length of six.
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
        // Each character is XORed with the segment key combined with one of seven masks, chosen by
        // the character's position within its chunk modulo seven.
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
      // Once the first segment runs out, the state is reset to read the second segment with the
      // other key, and the loop stops after that segment ends.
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
    
    // Index zero is empty, so a tens digit of zero adds nothing. Tens digit one is never looked up
    // here, because remainders 10 to 19 go through smallNames.
    tensNames = new String[] { "", labels[22], labels[5], labels[15], labels[34], labels[0], labels[10], labels[31], labels[21], labels[20] };
    
    smallNames = new String[] { "", labels[26], labels[33], labels[28], labels[8], labels[30], labels[12], labels[35], labels[25], labels[32], labels[22], labels[24], labels[11], labels[1], labels[3], labels[19], labels[7], labels[27], labels[18], labels[6] };
  }
  
  private NumberWords() {}

  private static String spellGroup(int n) {
    String[] guard = Guard.flags();
    String tensAndOnes = null;
    int hundreds = 0;
    boolean useTens;
    
    // Remainders under twenty use a single name. For example, 112 gives smallNames[12] with
    // hundreds 1. 345 takes the tens path: tensNames[4] + smallNames[5], with hundreds 3.
    if (n % 100 < 20) {
      tensAndOnes = smallNames[(n % 100)];
      hundreds = n / 100;
      useTens = false;
    } else {
      useTens = true;
    }
    for (;;)
    {
      if (useTens)
      {
        int ones = n % 10;
        int tens = n / 10;
        tensAndOnes = tensNames[(tens % 10)] + smallNames[ones];
        hundreds = tens / 10;
        if (guard != null) {
          useTens = false;
          continue;
        }
        n = hundreds;
      }
      else
      {
        n = hundreds;
        if (guard != null) {
          useTens = true;
          continue;
        }
      }
      break;
    }
    // With no hundreds digit, the tens-and-ones text is returned alone. Since smallNames[0] is
    // empty, a group of 0 yields an empty string.
    if (n == 0) {
      return tensAndOnes;
    }
    return smallNames[n] + labels[4] + tensAndOnes;
  }
  

  public static String toWords(long n)
  {
    String[] guard = Guard.flags();
    // Zero gets its own label, because every group would otherwise spell as empty.
    if ((guard == null) && (n == 0L))
      return labels[9];
    int[] groups = new int[4];
    
    DecimalFormat df = new DecimalFormat(labels[17]);
    String padded = df.format(n);
    // For example, 1234567 padded to twelve digits gives the groups 0, 1, 234 and 567.
    groups[0] = Integer.parseInt(padded.substring(0, 3));
    groups[1] = Integer.parseInt(padded.substring(3, 6));
    groups[2] = Integer.parseInt(padded.substring(6, 9));
    String lastGroup = padded.substring(9, 12);
    if (guard != null) {
      return lastGroup;
    }
    groups[3] = Integer.parseInt(lastGroup);
    

    String billions = "";
    if (groups[0] != 0) {
      billions = spellGroup(groups[0]) + labels[29];
    }
    
    String millions = "";
    if (groups[1] != 0) {
      millions = spellGroup(groups[1]) + labels[14];
    }
    
    String endPart = billions + millions;
    String thousands;
    switch (groups[2])
    {
    case 0: 
      thousands = "";
      break;
    // A thousands group of exactly one uses a single fixed label instead of a spelled group plus
    // the thousand label.
    case 1: 
      thousands = labels[2];
      break;
    default: 
      thousands = spellGroup(groups[2]) + labels[23];
    }
    
    endPart = endPart + thousands;
    String units = spellGroup(groups[3]);
    
    String all = endPart + units;
    // The first pattern's matches are deleted and the second pattern's are replaced by a single
    // space.
    all = all.replaceAll(labels[16], "");
    all = all.replaceAll(labels[13], " ");
    
    return all;
  }
}
