package core.modules.bundle.feature.callback;

import android.content.Context;
import android.util.Log;

/**
 * Told when a dynamic feature fails to load.
 */
public class SplitErrorHandler {
    private final Context context;

    public SplitErrorHandler(Context context) {
        this.context = context;
    }

    public void onError(String split, Throwable error) {
        Log.e("AppBundle", context.getPackageName() + " cannot load feature " + split, error);
    }
}
