package app.core.system.prop;

import android.util.Log;

import java.lang.reflect.Method;

/** Reads Android system properties (android.os.SystemProperties), e.g. ones set with adb setprop. */
public class SystemPropUtils {

    private static final String TAG = "SystemPropUtils";

    public static int getInt(String key, int defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, int.class);
            return (Integer) get.invoke(null, key, defaultValue);
        } catch (Throwable e) {
            Log.w(TAG, "getInt " + key, e);
            return defaultValue;
        }
    }
}
