package trade.libs;

public class RomanNumeralParser {

	private final static String romanNumeral ;

	private static int parseRoman(String romanNumeral) {
		int arabic = 0;

		String[] parts = RomanNumerals.getSymbols();
		int i = 0;
		romanNumeral = romanNumeral.toUpperCase();

		try {
			for (int x = romanNumeral.length() - 1; x >= 0; x--) {
				char convertToDecimal = romanNumeral.charAt(x);

				switch (convertToDecimal) {
				case 'M' -> {
					arabic = addOrSubtract(1000, i, arabic);
					i = 1000;
				}
				case 'D' -> {
					arabic = addOrSubtract(500, i, arabic);
					i = 500;
				}
				case 'C' -> {
					arabic = addOrSubtract(100, i, arabic);
					i = 100;
				}
				case 'L' -> {
					arabic = addOrSubtract(50, i, arabic);
					i = 50;
				}
				case 'X' -> {
					arabic = addOrSubtract(10, i, arabic);
					i = 10;
				}
				case 'V' -> {
					arabic = addOrSubtract(5, i, arabic);
					i = 5;
				}
				case 'I' -> {
					arabic = addOrSubtract(1, i, arabic);
					i = 1;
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
		romanNumeral = new String(cc).intern();
	}
}
