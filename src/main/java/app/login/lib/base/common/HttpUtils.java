package app.login.lib.base.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.URLEncoder;

/** Small helpers of the Laifeng HTTP client. */
public class HttpUtils {

    /** True when the device has a connected network. */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** True for null, "" and text of only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * The tail of the User-Agent: "app::version|manufacturer::name", e.g. "app::1.0.0|manufacturer::HONOR".
     */
    public static String getSystemInfo() {
        AppContext.ensureInitialized();
        return "app::" + AppContext.version + "|manufacturer::" + Build.MANUFACTURER;
    }

    /** The value made safe for an HTTP header (URL-encoded UTF-8). */
    public static String encodeHeader(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** True for null and "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The text URL-encoded as UTF-8; "" for null. */
    public static String encode(String text) {
        return encodeHeader(text);
    }

    /** The kind of the active network: "wifi", "mobile", another type's name in lower case, or "none". */
    public static String networkType() {
        Context context = app.context.AppContext.getAppContext();
        if (context == null) {
            return "none";
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getTypeName() == null ? "none" : info.getTypeName().toLowerCase(java.util.Locale.ROOT);
        } catch (Exception e) {
            return "none";
        }
    }
}
