// Stand-in for the third-party ad-monitoring SDK (exposure and click monitoring URLs): logs each
// URL it is given; no monitoring request leaves the device.
package admonitor.sdk.core.track.report.api;

import android.util.Log;

public class TrackReporter {
    private static final TrackReporter INSTANCE = new TrackReporter();
    private static final String TAG = "TrackReporter";

    public static TrackReporter getInstance() {
        return INSTANCE;
    }

    /** Reports one monitoring URL. */
    public void report(String url) {
        Log.d(TAG, "report " + url);
    }

    /** Reports a monitoring URL that counts every time it is sent. */
    public void reportCumulative(String url) {
        Log.d(TAG, "reportCumulative " + url);
    }
}
