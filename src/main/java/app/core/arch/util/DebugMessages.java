package app.core.arch.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.core.debug.api.config.DebugConfig;

/**
 * Debug-build messages of the cards: logged and shown as a long toast on the main thread.
 */
public class DebugMessages {
    public static final String TAG = "DebugMessages";

    public static void show(final String message) {
        Log.d(TAG, String.valueOf(message));
        final Context context = DebugConfig.getAppContext();
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
