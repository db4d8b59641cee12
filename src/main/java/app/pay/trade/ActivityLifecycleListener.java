package app.pay.trade;

import android.app.Activity;

/**
 * Hears the lifecycle steps of the app's activities ("ACTIVITY_CREATE", "ACTIVITY_RESUME", ...),
 * so that payments can be checked when the user comes back from a cashier page.
 */
public interface ActivityLifecycleListener {

    void onActivityEvent(Activity activity, String event);

    default void onLifecycleEvent(Activity activity, String event) {
        onActivityEvent(activity, event);
    }
}
