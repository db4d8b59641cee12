// Stand-in for the MMA mobile ad-tracking SDK (lib.mma.mobile.tracking): takes the SDK config url
// and the ad click/exposure events to be reported to third-party monitor urls. Nothing leaves the
// device here: init keeps the config url and each event is only written to the log.
package lib.mma.mobile.tracking.api.core;

import android.content.Context;
import android.util.Log;
import android.view.View;

public final class MmaAgent {
    private static final String TAG = "MmaAgent";
    private static final MmaAgent INSTANCE = new MmaAgent();

    private String configUrl;

    public static MmaAgent getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String configUrl) {
        this.configUrl = configUrl;
    }

    /** Takes one event ("onClick", "onExpose") for a monitor url; adView and type may be unset. */
    public void onEvent(String event, String trackUrl, View adView, int type) {
        Log.i(TAG, event + " " + trackUrl + " (config " + configUrl + ", not sent)");
    }
}
