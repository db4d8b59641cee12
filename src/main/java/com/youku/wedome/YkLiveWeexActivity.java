package com.youku.wedome;

import android.app.Activity;

/**
 * Plain stand-in for the live room page (a Weex page with its live player), which is not part of
 * this build. The page's live player registers its controller here; without one, callers that mute
 * the live stream do nothing.
 */
public class YkLiveWeexActivity extends Activity {

    public LiveController liveController;

    public LiveController getLiveController() {
        return liveController;
    }
}
