package app.fold.state;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Reads the current window size of a context for responsive layouts.
 */
public class ResponsiveStateManager {
    public volatile static ResponsiveStateManager sInstance;

    public static ResponsiveStateManager getInstance() {
        if (sInstance == null) {
            synchronized (ResponsiveStateManager.class) {
                if (sInstance == null) {
                    sInstance = new ResponsiveStateManager();
                }
            }
        }
        return sInstance;
    }

    /** Current window width in dp, as the system reports it in the configuration. */
    public int getCurrentSystemWidth(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.screenWidthDp > 0) {
            return configuration.screenWidthDp;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    /** Current display width in px. */
    public int getDisplayWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
