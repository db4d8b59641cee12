package app.shortvideo.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Orientation checks of the short-video pages.
 */
public class OrientationHelper {

    /** The activity is not locked to a portrait orientation. */
    public static boolean isLandscapeAllowed(Activity activity) {
        if (activity == null) {
            return false;
        }
        int orientation = activity.getRequestedOrientation();
        return orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                && orientation != ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }
}
