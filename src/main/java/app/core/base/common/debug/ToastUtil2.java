package app.core.base.common.debug;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * Overrides set in the debug center: a device key for requests and the gray flag.
 */
public class ToastUtil2 {

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences("debug_center", Context.MODE_PRIVATE);
    }

    public static String getDebugDevice(String defValue) {
        return prefs().getString("debug_device", defValue);
    }

    public static int getGrayFlag(int defValue) {
        return prefs().getInt("gray_flag", defValue);
    }

    public static int getGray(int defValue) {
        return getGrayFlag(defValue);
    }
}
