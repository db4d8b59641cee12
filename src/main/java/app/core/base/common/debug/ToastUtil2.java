package app.core.base.common.debug;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * Overrides set in the debug center: a device key and a biz key for requests, and the gray flag.
 */
public class ToastUtil2 {

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences("debug_center", Context.MODE_PRIVATE);
    }

    public static String getDebugDevice(String defValue) {
        return prefs().getString("debug_device", defValue);
    }

    /** The biz key set in the debug center for the community's requests, else defValue. */
    public static String resolveKey(String defValue) {
        return prefs().getString("debug_biz_key", defValue);
    }

    public static int getGrayFlag(int defValue) {
        return prefs().getInt("gray_flag", defValue);
    }

    public static int getGray(int defValue) {
        return getGrayFlag(defValue);
    }
}
