/*
 * Holds debug overrides in SharedPreferences. applyDebugUrl turns enabled off and copies every
 * query parameter of a URL into prefs as a string. After that, getInt reads and parses those
 * strings; while enabled is true it ignores prefs and returns the caller's default. Both context
 * and prefs are static and must be set before applyDebugUrl for anything to be saved.
 */
package app.debug.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

public class DebugSettings {
    public static boolean enabled = true;//是否使用测试包的默认参数
    public static Context context;
    public static SharedPreferences prefs;

    /**
     * Returns defValue when enabled is true, when the key is absent or empty, or when the stored
     * string is not an integer; for example "abc" yields defValue.
     */
    public static int getInt(String key, int defValue) {
        if (enabled) {
            return defValue;
        }
        String value = prefs != null ? prefs.getString(key, "") : "";
        if (TextUtils.isEmpty(value)) return defValue;
        try {
            return Integer.parseInt(value);
        } catch (Exception ignore) {
            return defValue;
        }
    }

    public static void applyDebugUrl(String url) {
        enabled = false;
        try {
            UrlQuerySanitizer sanitizer =
                new UrlQuerySanitizer(url);
            List<UrlQuerySanitizer.ParameterValuePair> pairs = sanitizer.getParameterList();
            // A URL without query parameters writes nothing, but enabled has already been set to
            // false.
            if (pairs.size() > 0) {
                SharedPreferences.Editor editor = prefs.edit();
                for (UrlQuerySanitizer.ParameterValuePair pair : pairs) {
                    Log.e("DebugSettings", pair.mParameter + "=" + pair.mValue);
                    editor.putString(pair.mParameter, pair.mValue);
                }
                Toast.makeText(context, "debug-settings配置已更新, Enjoy!", Toast.LENGTH_LONG).show();
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
