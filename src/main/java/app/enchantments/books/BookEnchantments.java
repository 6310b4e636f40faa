package app.enchantments.books;

import java.util.Random;

import eltalor.ae.BackendState;

public class BookEnchantments {

	private final static String[] configKeys;

	static {
		String[] literalPool = new String[3];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '\u000e';
		int index = -1;
		while (true) {
			index++;
			char[] charArray = encoded.substring(index, index + chunkLength).toCharArray();
			int key = 72;
			for (int pos = 0; pos < charArray.length; pos++) {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 77;
						break;
					case 1:
						mask = 39;
						break;
					case 2:
						mask = 92;
						break;
					case 3:
						mask = 62;
						break;
					case 4:
						mask = 81;
						break;
					case 5:
						mask = 9;
						break;
					default:
						mask = 98;
						break;
				}
				charArray[pos] = (char) (charArray[pos] ^ (key ^ mask));
			}
			literalPool[count++] = new String(charArray).intern();
			if ((index += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(index);
				continue;
			}
			configKeys = literalPool;
			break;
		}
	}

	/**
	 * Returns the destroy rate and then the success rate: a random pair adding up to 100
	 * when enabled in the config, otherwise the two configured values
	 */

	public static int[] rollRates() {
		Random random = new Random();

		int successRate = 0;
		int destroyRate = 0;

		if (BackendState.getInstance().getConfig().getBoolean(configKeys[0]))

		{
			destroyRate = random.nextInt(100);
			successRate = 100 - destroyRate;
		} else {
			destroyRate = BackendState.getInstance().getConfig().getInt(configKeys[2]);
			successRate = BackendState.getInstance().getConfig().getInt(configKeys[1]);
		}

		return new int[]{destroyRate, successRate};
	}
}
