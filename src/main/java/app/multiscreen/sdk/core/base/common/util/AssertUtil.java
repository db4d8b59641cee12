package app.multiscreen.sdk.core.base.common.util;

import android.util.Log;

/** Checks of the casting code: a failed check is logged with its stack, never thrown. */
public class AssertUtil {

    private static final String TAG = "AssertUtil";

    public static void assertTrue(boolean condition) {
        assertTrueMsg("", condition);
    }

    public static void assertTrueMsg(String message, boolean condition) {
        if (!condition) {
            Log.e(TAG, "assert failed: " + message, new IllegalStateException(message));
        }
    }
}
