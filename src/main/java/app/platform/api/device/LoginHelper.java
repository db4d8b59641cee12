package app.platform.api.device;

import android.app.Activity;

/** Window state of the page the player runs in. */
public class LoginHelper {

    /** Whether the activity shows in a small window: split screen (multi-window) or picture-in-picture. */
    public static boolean isSmallWindowMode(Activity activity) {
        return activity != null && (activity.isInMultiWindowMode() || activity.isInPictureInPictureMode());
    }
}
