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

    /** A launch that must first show the privacy dialog before anything boots. */
    public static boolean isLegalBoot(Context context) {
        return check(context);
    }

    /** The first launch is the one that has not yet passed the privacy dialog. */
    public static boolean isFirstLaunch(Context context) {
        return check(context);
    }

    /** Same as isFirstLaunch, under the name the push channel reports. */
    public static boolean isFirstUserPrivacy(Context context) {
        return check(context);
    }

    /** Boot must wait: the privacy terms are due and the user has not accepted them this run. */
    public static boolean isPrivacyBlocked(Context context) {
        return check(context) && legalDialogState != 0;
    }

    /** The user has accepted the privacy terms. */
    public static Boolean isPrivacyAgreed(Context context) {
        return !check(context);
    }

    /** The privacy terms are due, so the launch goes through the privacy hook. */
    public static boolean isCompatible(Context context) {
        return check(context);
    }
}
