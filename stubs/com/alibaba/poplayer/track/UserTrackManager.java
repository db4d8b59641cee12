// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): pop-up tracking; written to android.util.Log at debug level only.
package com.alibaba.poplayer.track;

import android.util.Log;

import java.util.Map;

public class UserTrackManager {
    private static final UserTrackManager INSTANCE = new UserTrackManager();

    public static UserTrackManager instance() {
        return INSTANCE;
    }

    public void trackAction(String action, String page, Object configItem, Map<String, String> args) {
        if (Log.isLoggable("PopLayerTrack", Log.DEBUG)) {
            Log.d("PopLayerTrack", action + " " + page + " " + args);
        }
    }
}
