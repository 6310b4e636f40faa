/*
 * Strips several marker tokens from a message, then, while PlayerEffects holds flags, replaces a
 * range token with a random whole number and applies a percentage chance that can blank the whole
 * message. The marker strings are decoded once, in the static block, into the strings table that
 * formatMessage reads by index.
 */
package app.effects;

import io.netty.util.internal.ThreadLocalRandom;

import eltalor.talnevex.ToggleState;
import game.useful.NumberUtil;

import org.apache.commons.lang3.StringUtils;

public class MessageFormatter {
    private static final String[] strings;

    static {
        String[] decoded = new String[11];
        // The first call returns the next free index, so the second call writes its entries after
        // the first's.
        int count = readChunks("", 122, '\t', decoded, 0);
        readChunks("", 69, '\b', decoded, count);
        strings = decoded;
    }

    public static String formatMessage(String message) {
        String formattedText = message.replace(MessageFormatter.strings[6], "").replace(MessageFormatter.strings[9], "").replace(MessageFormatter.strings[7], "")
                .replace(MessageFormatter.strings[10], "");

        if (PlayerEffects.getFlags() == null) {
            ToggleState.setEnabled(!ToggleState.isEnabled());
            // With null flags the toggle flips on every call, and the message comes back unchanged
            // if it holds the range marker, otherwise stripped.
            return message.contains(MessageFormatter.strings[8]) ? message : formattedText;
        }

        // Replace a range token with a random number from that range
        if (message.contains(MessageFormatter.strings[8]) && message.contains(MessageFormatter.strings[3])) {
            String range = StringUtils.substringBetween(formattedText, MessageFormatter.strings[8], MessageFormatter.strings[3]);
            // Splitting on an empty pattern yields one string per character, so the bounds are the
            // first two characters; a range of "37" gives nextInt(3, 8), a value from 3 to 7.
            String[] bounds = range.split("");
            int rolled;

            try{
                rolled = ThreadLocalRandom.current().nextInt(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]) + 1);
            }catch (Exception ignored) {
                // A parse failure, a missing second bound or a lower bound above the upper all
                // land here and make the roll 0.
                rolled = 0;
            }
            // The token is rebuilt from its markers so that every exact copy of it is replaced by
            // the roll.
            formattedText = formattedText.replace(new StringBuilder(MessageFormatter.strings[8]).append(range).append(MessageFormatter.strings[3]).toString(), Integer.toString(rolled));
        }

        // Strip the chance token and drop the whole message when the roll fails
        if (message.contains(MessageFormatter.strings[5]) && message.contains(MessageFormatter.strings[0])) {
            String chance = StringUtils.substringBetween(formattedText, MessageFormatter.strings[5], MessageFormatter.strings[0]);
            formattedText = formattedText.replace(new StringBuilder(MessageFormatter.strings[1]).append(chance).append(MessageFormatter.strings[0]).toString(), "")
                    .replace(new StringBuilder(MessageFormatter.strings[1]).append(chance).append(MessageFormatter.strings[2]).toString(), "")
                    .replace(new StringBuilder(MessageFormatter.strings[5]).append(chance).append(MessageFormatter.strings[2]).toString(), "")
                    .replace(new StringBuilder(MessageFormatter.strings[5]).append(chance).append(MessageFormatter.strings[0]).toString(), "");
            // replaceAll treats the marker as a regular expression when removing it before the
            // chance is read as a number.
            int probabilityToKeep = NumberUtil.toInt(chance.replaceAll(MessageFormatter.strings[4], ""));

            // The roll runs from 1 to 100, and the text is kept only when the roll is at most the
            // chance, so 30 keeps about 30 in 100, 0 or less always blanks and 100 or more always
            // keeps.
            if (ThreadLocalRandom.current().nextInt(100) + 1 > probabilityToKeep) formattedText = "";
        }

        return formattedText;
    }

    // Cuts length-prefixed chunks out of the data and decodes each one into out
    private static int readChunks(String data, int key, int firstLength, String[] out, int index) {
        int length = firstLength;
        int position = -1;
        // Position starts at -1 and is incremented at the top of each pass, which skips the length
        // character read at the end of the previous pass.
        while (true) {
            position++;
            out[index++] = s(data.substring(position, position + length), key);
            if ((position += length) >= data.length()) return index;
            length = data.charAt(position);
        }
    }

    private static String s(String chunk, int key){
        char[] n = chunk.toCharArray();
        // Each character is XORed with the key and a mask cycling by index modulo 7, and the
        // result is interned.
        for(int i =0;i<n.length;i++) {n[i] = (char) (n[i] ^ (key ^ (i % 7 == 6 ? 118 : (i % 7 == 5 ? 8 : (i % 7 == 4 ? 6 : (i % 7 == 3 ? 65 : (i % 7 == 2 ? 26 : (i % 7 == 1 ? 83 : 83))))))));}
        return new String(n).intern();
    }
}
