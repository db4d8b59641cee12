package common.vip.core.helper.text;

import android.text.TextUtils;

/** Text checks of the member pages: empty text, and equal text (two nulls are equal). */
public class EventChecker {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean hasValue(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /** The same as hasValue: the text is neither null nor empty. */
    public static boolean isValid(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** The parts joined in order, a null part counting as empty. */
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
