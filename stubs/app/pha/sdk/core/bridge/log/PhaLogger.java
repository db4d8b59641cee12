// Stand-in for the Taobao progressive hybrid app container (PHA, renamed app.pha.sdk.core): its log.
package app.pha.sdk.core.bridge.log;

import android.util.Log;

public class PhaLogger {

    public static final Companion Companion = new Companion();

    public static class Companion {
        public void logError(String tag, String message) {
            Log.e(tag, message == null ? "null" : message);
        }
    }
}
