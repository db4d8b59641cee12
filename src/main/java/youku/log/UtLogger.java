package youku.log;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.context.AppContext;
import app.core.debug.api.config.DebugConfig;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an error as a UT custom event (arg1 and the JSON args as properties); debug builds also
 * show it in a toast.
 */
public class UtLogger {
    public static void logToUtWithToast(final String eventName, String arg1, String args) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
        Map<String, String> properties = new HashMap<>();
        properties.put("arg1", arg1);
        properties.put("args", args);
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        if (DebugConfig.isDebug() && AppContext.getAppContext() != null) {
            final String text = eventName + ": " + args;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext.getAppContext(), text, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
