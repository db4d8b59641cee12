package app.login.modules.pay.util;

import android.app.Activity;

import pay.router.VipPayConfig;

/**
 * Which activities are payment pages: those whose simple class name is in the configured
 * pipe-separated list (VipPayConfig.activityNames).
 */
public class OrderBroadcastHelper {

    public static boolean isPayActivity(Activity activity) {
        if (activity == null || VipPayConfig.activityNames == null) {
            return false;
        }
        String name = activity.getClass().getSimpleName();
        for (String allowed : VipPayConfig.activityNames.split("\\|")) {
            if (allowed.trim().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
