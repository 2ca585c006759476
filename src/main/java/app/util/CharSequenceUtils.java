/*
 * Treats null and zero-length text alike as empty.
 */
package app.util;

public class CharSequenceUtils {
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
