// Stand-in for the Weex SDK's manager (com.taobao.weex.WXSDKManager under its shipped package):
// here only its user-track adapter, which hands a page's load figures to the app's log.
package lib.render.sdk;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.Map;

public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    /** Where pages report how they loaded. */
    public final TrackAdapter trackAdapter = new TrackAdapter();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public static class TrackAdapter {
        /** Reports one event of a page (its type, e.g. "load", with the page's figures and track params). */
        public void commit(Context context, String eventId, String type, Object performance, Map<String, Serializable> params) {
            Log.d("WeexTrack", type + " " + eventId + " " + performance + " " + params);
        }
    }
}
