package core.modules.bundle.feature.callback;

import android.content.Context;
import android.util.Log;

/**
 * Told about a dynamic feature that was downloaded into the application's files.
 */
public class SplitDownloadListener {
    private final Context context;

    public SplitDownloadListener(Context context) {
        this.context = context;
    }

    public void onDownloaded(String split, long size) {
        Log.i("AppBundle", context.getPackageName() + " has downloaded feature " + split + " (" + size + " bytes)");
    }
}
