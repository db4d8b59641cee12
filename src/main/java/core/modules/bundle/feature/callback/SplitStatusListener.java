package core.modules.bundle.feature.callback;

import android.content.Context;
import android.util.Log;

/**
 * Told of the installed dynamic features found when the application starts.
 */
public class SplitStatusListener {
    private final Context context;

    public SplitStatusListener(Context context) {
        this.context = context;
    }

    public void onStatus(String split, String status) {
        Log.i("AppBundle", context.getPackageName() + " feature " + split + ": " + status);
    }
}
