/*
 * Keeps weak references to live local player activities keyed by hashCode, and can finish one of
 * them on demand.
 */
package app.localplayer.ui;

import android.app.Activity;
import android.util.ArrayMap;
import android.util.Log;

import java.lang.ref.WeakReference;

public class LocalPlayerActivityRegistry {
    public static final ArrayMap<Integer, WeakReference<Activity>> activityRefs = new ArrayMap<>();

    public static void clearLastActivity() {
        Activity activity = null;
        WeakReference<Activity> lastActivityRef = null;
        if (activityRefs.size() > 0) {
            // ArrayMap keeps keys sorted by hash, and an Integer hashes to its own value, so this
            // is the entry with the largest hashCode, not the one added most recently; for keys 7
            // and 3, the entry for 7 is taken.
            lastActivityRef = activityRefs.valueAt(activityRefs.size() - 1);
        }
        if (lastActivityRef != null) {
            activity = lastActivityRef.get();
        }
        // An empty map, a reference already cleared or an activity already finishing leaves
        // everything as is.
        if (activity != null && !activity.isFinishing()) {
            Log.e("yk_local_player_ref", "clearLastActivity: hash=" + activity.hashCode());
            activity.finish();
        }
    }
}
