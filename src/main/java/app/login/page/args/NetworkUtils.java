package app.login.page.args;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** Reads a page's arguments. */
public class NetworkUtils {

    /** The fragment argument under key as a long (a number or its text); 0 when absent or not a number. */
    public static long getLongArgument(Fragment fragment, String key) {
        Bundle args = fragment == null ? null : fragment.getArguments();
        if (args == null) {
            return 0L;
        }
        Object value = args.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0L;
    }
}
