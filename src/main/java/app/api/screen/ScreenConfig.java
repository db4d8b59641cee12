package app.api.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Screens on which the player offers fewer functions.
 */
public class ScreenConfig {

    /** The activity shares the screen with another (multi-window / split screen). */
    public static boolean isSpecialScreen(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context instanceof Activity
                && ((Activity) context).isInMultiWindowMode();
    }
}
