package common.base.screen.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

import app.hicar.HiCarHelper;

/**
 * Screen facts reported with the home page view: car screens, system-declared tablets and the
 * physical screen size.
 */
public class DeviceUtils {

    /** The system runs in car UI mode. */
    public static boolean isCarSystem() {
        return app.core.device.api.util.DeviceUtils.isCarMode();
    }

    /** The app is projected onto a car's head unit. */
    public static boolean isHwHiCar() {
        return HiCarHelper.isHiCarMode();
    }

    /** The build declares itself a tablet in "ro.build.characteristics". */
    public static boolean isPadBySystemProperties() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            String characteristics = (String) get.invoke(null, "ro.build.characteristics", "");
            return characteristics != null && characteristics.contains("tablet");
        } catch (Exception e) {
            return false;
        }
    }

    /** The screen's diagonal in inches, or 0 without an activity. */
    public static double getScreenInches(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
