package lib.safemode.callback;

import android.util.Log;

/**
 * Hears which recovery level the crash watcher applied at launch.
 */
public class SafeModeCallback {
    public void onLevelApplied(int level, int crashCount) {
        Log.e("SAFEMODE", "recovery level " + level + " after " + crashCount + " crashed launches");
    }
}
