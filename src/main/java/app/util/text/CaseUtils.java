/*
 * Title-cases the first character of each word, where words are split by the given delimiter
 * characters or, when none are passed, by whitespace. capitalizeFully lower-cases the text first,
 * and both return the input unchanged for null, empty text or an empty delimiter array.
 */
package app.util.text;

import app.util.CharSequenceUtils;

public class CaseUtils {
    public static String capitalize(final String str) {
        return capitalize(str, (char[]) null);
    }

    public static String capitalize(final String str, final char... delimiters) {
        final int delimLen = delimiters == null ? -1 : delimiters.length;
        if (CharSequenceUtils.isEmpty(str) || delimLen == 0) {
            return str;
        }
        final char[] buffer = str.toCharArray();
        boolean capitalizeNext = true;
        for (int i = 0; i < buffer.length; i++) {
            final char ch = buffer[i];
            if (isDelimiter(ch, delimiters)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                // Only the first character after a delimiter changes: "hello wORLD" becomes "Hello
                // WORLD", while capitalizeFully gives "Hello World".
                buffer[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }
        return new String(buffer);
    }

    public static String capitalizeFully(final String str) {
        return capitalizeFully(str, (char[]) null);
    }

    // Lower-cases the whole text, then capitalizes the first letter of each word
    public static String capitalizeFully(final String str, final char... delimiters) {
        final int delimLen = delimiters == null ? -1 : delimiters.length;
        // Checked here too, so an empty delimiter array returns the text with its case untouched
        // instead of lower-cased.
        if (CharSequenceUtils.isEmpty(str) || delimLen == 0) {
            return str;
        }
        return capitalize(str.toLowerCase(), delimiters);
    }

    private static boolean isDelimiter(final char ch, final char[] delimiters) {
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        }
        for (final char delimiter : delimiters) {
            if (ch == delimiter) {
                return true;
            }
        }
        return false;
    }
}
