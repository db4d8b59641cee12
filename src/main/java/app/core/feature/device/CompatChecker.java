package app.core.feature.device;

import android.content.Context;

/**
 * Whether a launch must first show the privacy dialog, and what the user answered.
 */
public class CompatChecker {

    /** Answer to the privacy dialog: -1 not answered yet, 0 accepted, 1 refused. */
    public static volatile int legalDialogState = -1;

    /**
     * True while the user has not yet accepted the privacy terms (the "UserPrivacy" preference
     * "isShouldUserPrivacy", true until accepted).
     */
    public static boolean check(Context context) {
        return context.getSharedPreferences("UserPrivacy", Context.MODE_PRIVATE)
                .getBoolean("isShouldUserPrivacy", true);
    }
}
