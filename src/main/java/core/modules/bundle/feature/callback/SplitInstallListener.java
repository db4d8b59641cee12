package core.modules.bundle.feature.callback;

import android.content.Context;
import android.util.Log;

/**
 * Told when a dynamic feature's code and resources are installed into the application.
 */
public class SplitInstallListener {
    private final Context context;

    public SplitInstallListener(Context context) {
        this.context = context;
    }

    public void onInstalled(String split) {
        Log.i("AppBundle", context.getPackageName() + " installed feature " + split);
    }
}
