// Stand-in for the Alibaba page-preload SDK's tracker (preload): records the urls users open from a
// business so their pages could be preloaded; here they are only logged.
package preload;

import android.util.Log;

public class PreloadTracker {

    private static final PreloadTracker INSTANCE = new PreloadTracker();

    public static PreloadTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String url, String appName, String bizName) {
        Log.d("PreloadTracker", appName + "/" + bizName + " opened " + url);
    }
}
