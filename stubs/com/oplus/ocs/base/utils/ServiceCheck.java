// Stand-in for the OPPO device-services SDK (com.oplus.ocs): whether a service package is
// installed on the device.
package com.oplus.ocs.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ServiceCheck {
    public static boolean check(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
