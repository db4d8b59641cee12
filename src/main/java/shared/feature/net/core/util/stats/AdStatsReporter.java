package shared.feature.net.core.util.stats;

import android.content.Context;

/**
 * Network checks of the live feed cards before they start playing.
 */
public class AdStatsReporter {

    /** Whether the device has a connected network; without a context, the app's network. */
    public static boolean isNetworkAvailable(Context context) {
        return app.core.net.util.NetworkUtils.isNetworkAvailable(context);
    }
}
