package app.common.base.util;

import android.util.Log;

/**
 * Handles exceptions a caller cannot act on: they are logged with their stack.
 */
public class ThrowableUtils {
    public static void handleException(Throwable e) {
        Log.e("ThrowableUtils", String.valueOf(e), e);
    }
}
