/*
 * Reacts to app background and foreground events, doing nothing when there is no top activity or
 * its simple class name is in the ignored set. Going to background dismisses and resets a layer
 * that canShow accepts, cancels any query call still running and drops queued clipboard request
 * messages. Coming to foreground records the top activity in UPasswordContext and schedules
 * UPasswordManager.checkClipboard on the main thread after 300 ms. A new foreground event cancels
 * a delayed check still pending from an earlier one.
 */
package app.upassword.clipboard;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.framework.activity.ActivityProvider;
import app.upassword.UPasswordContext;
import app.upassword.layer.UPasswordLayerManager;

import com.youku.phone.lifecycle.app.OnAppBackground;
import com.youku.phone.lifecycle.app.OnAppForeground;

import java.util.HashSet;

public class AppLifecycleListener implements OnAppForeground, OnAppBackground {

    public Handler handler = null;
    /**
     * Matched against getSimpleName, so a class with one of these names in any package is skipped.
     */
    public static HashSet<String> ignoredActivities = new HashSet<>();

    static {
        ignoredActivities.add("MainPageNavActivity");
        ignoredActivities.add("ActivityWelcome");
    }

    public AppLifecycleListener() {
        // Bound to the main looper, so the delayed check runs on the UI thread whichever thread
        // creates the listener.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onBackground() {
        Activity activity = ActivityProvider.getTopActivity();
        if (null == activity) {
            return;
        }

        String activityName = activity.getClass().getSimpleName();
        if (!ignoredActivities.contains(activityName)) {
            // dismiss layer
            UPasswordLayerManager layerManager = UPasswordLayerManager.InstanceHolder.instance;
            if (layerManager.canShow(activity)) {
                layerManager.dismissLayer();
                layerManager.resetLayers();
            }
            // cancel api call if need
            UPasswordManager uPasswordManager = UPasswordManager.InstanceHolder.instance;
            if (null != uPasswordManager.apiCall) {
                uPasswordManager.apiCall.cancelApiCall();
            }
            // Only request messages are removed; result messages already queued are still handled
            // after the app is back.
            uPasswordManager.resultHandler.removeMessages(UPasswordManager.UPASSCODE_QUERY_REQUEST_MSG);
        }
    }

    @Override
    public void onForeground() {
        Activity activity = ActivityProvider.getTopActivity();
        if (null == activity) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        if (!ignoredActivities.contains(activityName)) {
            // Captured now and used by the delayed runnable, so the check uses the application
            // context even if the activity goes away.
            Context context = activity.getApplicationContext();
            UPasswordContext.InstanceHolder.instance.setActivity(activity);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Exceptions are swallowed so a failing check cannot crash the main-thread
                        // callback.
                        UPasswordManager.InstanceHolder.instance.checkClipboard(context);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }, 300);
        }
    }
}
