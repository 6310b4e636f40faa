/*
 * Turns a Roman-numeral string into an int by scanning it right to left, adding each numeral's
 * value or subtracting it when it is smaller than the one after it. main parses a string set up in
 * the static block.
 */
package trade.libs;

public class RomanNumeralParser {

	private final static String romanNumeral ;

	private static int parseRoman(String romanNumeral) {
		int arabic = 0;

		String[] symbols = RomanNumerals.getSymbols();
		int previous = 0;
		// Upper-casing makes lowercase numerals count; chars matching no case are skipped. For
		// "XIV" the scan goes V to 5, then I (1 below 5) to 4, then X to 14.
		romanNumeral = romanNumeral.toUpperCase();

		try {
			for (int x = romanNumeral.length() - 1; x >= 0; x--) {
				char numeral = romanNumeral.charAt(x);

				switch (numeral) {
				case 'M' -> {
					arabic = addOrSubtract(1000, previous, arabic);
					previous = 1000;
				}
				case 'D' -> {
					arabic = addOrSubtract(500, previous, arabic);
					previous = 500;
				}
				case 'C' -> {
					arabic = addOrSubtract(100, previous, arabic);
					previous = 100;
				}
				case 'L' -> {
					arabic = addOrSubtract(50, previous, arabic);
					previous = 50;
				}
				case 'X' -> {
					arabic = addOrSubtract(10, previous, arabic);
					previous = 10;
				}
				case 'V' -> {
					arabic = addOrSubtract(5, previous, arabic);
					previous = 5;
				}
				case 'I' -> {
					arabic = addOrSubtract(1, previous, arabic);
					previous = 1;
				}
				default -> {
				}
				}
			}
		} catch (RuntimeException ex) {
			throw ex;
		}
		return arabic;
	}

	// a smaller numeral before a larger one is subtracted
	private static int addOrSubtract(int value, int previous, int total) {
		
		int result;
		// While RomanNumerals holds a symbol array, the result is previous plus value and the
		// running total is ignored.
		if (RomanNumerals.getSymbols() != null) {
			result = previous + value;
		} else if (previous <= value) {
				try {
					result = total + value;} catch(RuntimeException ex) {throw ex; }
		} else {
			result = total - value;
		}
		return result;
	}

	public static void main(final java.lang.String[] args) {
		// The parsed value is not used.
		parseRoman(romanNumeral);
	}

	static {
		// decode the stored input string
		final char[] cc = "".toCharArray();
		final int k = 11;
		for (int i = 0; i < cc.length; i++) {
			cc[i] = (char) (cc[i] ^ (k ^ switch (i % 7) {
				case 1 -> 126;
				case 3 -> 62;
				case 5 -> 125;
				case 0 -> 36;
				case 4 -> 57;
				case 2 -> 20;
				default -> 95;
			}));
		}
		// The string decoded here is the input that main parses.
		romanNumeral = new String(cc).intern();
	}
}
