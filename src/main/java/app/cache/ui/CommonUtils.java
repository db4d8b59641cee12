/*
 * Static helpers that read a float from manifest metadata, close a resource, and read JSON fields.
 * Each one catches any error and returns a default (0.0, nothing, 0 or null) instead of throwing.
 */
package app.cache.ui;

import android.content.Context;

import app.log.ReflectInvoker;

import org.json.JSONObject;

public class CommonUtils {
    public static int cachedVersion = -1;
    public static long timestamp;

    public static float getFloatMetaData(Context context, String packageName, String key) {
        try {
            // Flag 128 asks the package manager to fill in metaData. An unknown package or a
            // missing metadata bundle ends in the 0.0 default.
            return context.getPackageManager().getApplicationInfo(packageName, 128).metaData.getFloat(key);
        } catch (Throwable e) {
            ReflectInvoker.logException("CommonUtils", "getFloatData error", e);
        }
        return 0.0F;
    }

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
                return;
            } catch (Throwable e) {
                ReflectInvoker.logError("CommonUtils", "closeable close error");
            }
        }
    }

    public static int getIntValue(JSONObject object, String str) {
        try {
            return object.getInt(str);
        } catch (Throwable e) {}
        return 0;
    }

    public static String getStringValue(JSONObject object, String str) {
        try {
            return object.getString(str);
        } catch (Throwable e) {}
        return null;
    }
}
