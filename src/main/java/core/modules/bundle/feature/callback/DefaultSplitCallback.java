package core.modules.bundle.feature.callback;

import android.util.Log;

/**
 * Logs each dynamic feature once it is loaded into the process.
 */
public class DefaultSplitCallback {
    public void onSplitLoaded(String split) {
        Log.i("AppBundle", "feature loaded: " + split);
    }
}
