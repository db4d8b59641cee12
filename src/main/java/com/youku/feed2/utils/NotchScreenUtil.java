package com.youku.feed2.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import app.core.device.api.util.DeviceUtils;

/**
 * Whether the screen an activity shows on has a notch (display cutout), for headers that grow to
 * reach under it.
 */
public class NotchScreenUtil {

    public static boolean isNotchScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity.getWindow() != null) {
            View decor = activity.getWindow().getDecorView();
            WindowInsets insets = decor == null ? null : decor.getRootWindowInsets();
            if (insets != null) {
                return insets.getDisplayCutout() != null;
            }
        }
        return DeviceUtils.hasNotchInScreen(activity);
    }
}
