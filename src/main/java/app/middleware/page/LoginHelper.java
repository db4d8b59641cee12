package app.middleware.page;

import app.framework.activity.ActivityProvider;

/** Which download page the app opens, and whether it has a page open to start from. */
public class LoginHelper {
    /** The download list is the app's own native page (rather than the Flutter one). */
    public static boolean useNativeDownloadPage() {
        return true;
    }

    /** An activity of the app is open. */
    public static boolean hasActivityStack() {
        return ActivityProvider.getTopActivity() != null;
    }
}
