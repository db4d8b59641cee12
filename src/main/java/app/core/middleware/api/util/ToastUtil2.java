package app.core.middleware.api.util;

import android.content.Context;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * The middleware's view of the app modes a page must respect before showing its own screens.
 */
public class ToastUtil2 {

    /** True while the teenager (adolescent) mode is on; false when the mode service is missing. */
    public static boolean isTeenagerMode(Context context) {
        return ServiceFacade.isAdolescentMode(context);
    }

    /** Ads are not shown to this user now: the teenager mode is on. */
    public static boolean isAdBlocked(Context context) {
        return isTeenagerMode(context);
    }

    /** The app's page launcher, made on first use. */
    public static app.core.middleware.api.launch.LaunchProvider launchProvider;

    /** Whether the youth mode (the teenager mode) is on. */
    public static boolean isYouthMode(Context context) {
        return isTeenagerMode(context);
    }

    public static void showToast(String message) {
        android.widget.Toast.makeText(app.core.service.ServiceLocator.appContext, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
