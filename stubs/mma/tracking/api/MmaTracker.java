// Stand-in for the MMA mobile tracking SDK (third-party click and exposure monitoring): keeps the
// config URL it was given and logs each event; no tracking request leaves the device.
package mma.tracking.api;

import android.content.Context;
import android.util.Log;

public class MmaTracker {
    private static final MmaTracker INSTANCE = new MmaTracker();
    private static final String TAG = "MmaTracker";

    private String configUrl;

    public static MmaTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String configUrl) {
        this.configUrl = configUrl;
    }

    /** Records one event ("onClick", "onExpose") for the given tracking URL. */
    public void track(String event, String trackUrl, Object extra, int flags) {
        Log.d(TAG, event + " " + trackUrl + " (config " + configUrl + ")");
    }
}
