/*
 * Parses text to an int, giving 0 when the text is null or not a number.
 */
package game.useful;

import org.apache.commons.lang.math.NumberUtils;

public class NumberUtil {

    public static int toInt(String text) {
        return NumberUtils.toInt(text);
    }
}
