/*
 * Reads a string from the "shortvideo_egg" shared preferences, but only while AiProxyHolder
 * reports AI enabled; otherwise the default is returned. The preferences are opened lazily with
 * MODE_MULTI_PROCESS and cached in a volatile static.
 */
package app.rank.util;

import android.content.Context;
import android.content.SharedPreferences;

import ai.proxy.holder.AiProxyHolder;
import app.settings.shared.DebugPrefsConstants;

public class SharedPrefsHelper {

    public volatile static SharedPreferences preferences;
    public static String getEggString(Context context, String key, String defaultValue) {
        if (AiProxyHolder.isAiEnabled()) {
            // When enabled, a null context yields null rather than defaultValue.
            if (context == null) {
                return null;
            }
            if (preferences == null) {
                // Loads DebugPrefsConstants before the preferences are opened
                int flag = DebugPrefsConstants.preferenceMode;
                preferences = context.getSharedPreferences("shortvideo_egg", Context.MODE_MULTI_PROCESS);
            }
            return preferences.getString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }
}
