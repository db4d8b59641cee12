package app.screen;

import android.content.Context;
import android.content.res.Configuration;

import app.context.AppContext;

/**
 * Screen state of the app.
 */
public class ActivityStateChecker {
    public static boolean isLandscape() {
        Context context = AppContext.getAppContext();
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
