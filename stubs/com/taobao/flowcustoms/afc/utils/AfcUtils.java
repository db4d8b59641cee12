// Stand-in for the Taobao app-flow SDK (com.taobao.flowcustoms): finds the app that opened an activity.
package com.taobao.flowcustoms.afc.utils;

import android.app.Activity;
import android.net.Uri;

public class AfcUtils {
    /** The package of the app that started activity, or null when unknown. */
    public static String extractPackageName(Activity activity) {
        if (activity == null) {
            return null;
        }
        Uri referrer = activity.getReferrer();
        if (referrer != null && "android-app".equals(referrer.getScheme())) {
            return referrer.getHost();
        }
        return activity.getCallingPackage();
    }
}
