/*
 * Maps numeric values to Roman-numeral strings in a sorted map filled at class load, and converts
 * numbers by repeatedly taking the largest key not above the remainder. A static symbol array,
 * null after class load, is shared with HttpReporter and RomanNumeralParser, which switch to other
 * branches whenever getSymbols is non-null.
 */
package trade.libs;

import java.util.TreeMap;

public class RomanNumerals {
	private static final TreeMap<Integer, String> numerals = new TreeMap<>();
	private static String[] symbols;
	static {
		// Static blocks run in text order, so symbols is null before the map is filled.
		setSymbols(null);
	}
	static {
		// decode the packed string table, then fill the numeral map
		final String[] dst = new String[6];
		int segmentIndex = 0;
		String z = "";
		int n = z.length();
		char size = 2;
		int p = -1;
		out:
		while (true) {
			int k = 75;
			p++;
			String seg = z.substring(p, p + size);
			int segmentStage = -1;
			while (true) {
				char[] cc = seg.toCharArray();

				for (int i = 0; i < cc.length; i++) {
					cc[i] = (char) (cc[i] ^ (k ^ switch (i % 7) {
						case 1 -> 36;
						case 3 -> 124;
						case 5 -> 37;
						case 0 -> 97;
						case 4 -> 25;
						case 2 -> 102;
						default -> 95;
					}));
				}

				String v = new String(cc).intern();
				switch (segmentStage) {
				case 0:
					dst[segmentIndex++] = v;
					if ((p += size) < n) {
						size = z.charAt(p);
						break;
					}
					final String[] romanNumerals = dst;
					// Keys run from 1000 down to 1; the strings for the subtractive keys 900, 400,
					// 90, 40, 9 and 4 come from the decoded table.
					numerals.put(1000, "");
					numerals.put(900, romanNumerals[4]);
					numerals.put(500, "");
					numerals.put(400, romanNumerals[5]);
					numerals.put(100, "");
					numerals.put(90, romanNumerals[3]);
					numerals.put(50, "");
					numerals.put(40, romanNumerals[1]);
					numerals.put(10, "");
					numerals.put(9, romanNumerals[0]);
					numerals.put(5, "");
					numerals.put(4, romanNumerals[2]);
					numerals.put(1, "");
					break out;
				default:
					dst[segmentIndex++] = v;
					if ((p += size) < n) {
						size = z.charAt(p);
						continue out;
					}
					z = "";
					n = z.length();
					size = 2;
					p = -1;
					break;
				}
				k = 4;
				p++;
				seg = z.substring(p, p + size);
				segmentStage = 0;
			}
		}
	}

    /**
     * For 14, floorKey gives 10, and the recursion on 4 hits an exact key, so the result is the
     * string for 10 followed by the string for 4. Below 1, floorKey returns null and unboxing it
     * throws NullPointerException.
     */
    public static String toRoman(final int number) { final String[] symbols = getSymbols(); int floor = numerals.floorKey(number); try{
    	if ( number == floor ) {
            return numerals.get(number);
        } } catch(RuntimeException ex){ throw ex ; }
        return numerals.get(floor) + toRoman(number-floor);
    }

	/**
	 * The array is stored as given, and the other classes change branches as soon as it is
	 * non-null.
	 */
	public static void setSymbols(String[] symbols) {
		RomanNumerals.symbols = symbols;
	}

	public static String[] getSymbols() {
		return symbols;
	}

}
