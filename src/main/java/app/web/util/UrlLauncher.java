package app.web.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens a link outside the app, in whatever the system picks to view it (usually the browser).
 */
public final class UrlLauncher {
    private static final String TAG = "UrlLauncher";

    private UrlLauncher() {
    }

    /** Does nothing for a missing context or link; a link nothing can open is only logged. */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The context may be the application's, which can only start activities in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity to open " + url, e);
        }
    }
}
