/*
 * Three static helpers: a length test, an exact-match type check and first-letter capitalization.
 */
package app.behavior.util;

import android.text.TextUtils;

import java.util.Locale;

public class StringUtils {
    /**
     * Returns true for null, empty, or any length up to and including the limit. For example,
     * ("abc", 3) is true and ("abcd", 3) is false.
     */
    public static boolean isEmptyOrShorterThan(String str, int length) {
        return TextUtils.isEmpty(str) || str.length() <= length;
    }

    public static boolean isValidType(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // Matching is exact and case-sensitive, so "view" or " 1" is rejected.
        return "1".equals(type) || "2".equals(type) || "VIEW".equals(type) || "EDIT".equals(type);
    }

    /**
     * Uppercases only the first character using Locale.ROOT, so "name" becomes "Name". An empty
     * string throws StringIndexOutOfBoundsException, and null throws NullPointerException.
     */
    public static String capitalize(String str) {
        String substring = str.substring(0, 1);
        return substring.toUpperCase(Locale.ROOT) + str.substring(1);
    }
}
