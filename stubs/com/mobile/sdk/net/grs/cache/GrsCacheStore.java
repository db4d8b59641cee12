// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs.cache): a shared-preferences file of the
// route cache.
package com.mobile.sdk.net.grs.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class GrsCacheStore {
    /** The preferences file (null without a context). */
    public static class SpUtil {
        public final SharedPreferences preferences;

        public SpUtil(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }

    public final SpUtil spUtil;

    public GrsCacheStore(Context context, String fileName) {
        this.spUtil = new SpUtil(context == null ? null : context.getSharedPreferences(fileName, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        if (spUtil.preferences != null) {
            spUtil.preferences.edit().putString(key, value).apply();
        }
    }

    public String get(String key, String def) {
        return spUtil.preferences == null ? def : spUtil.preferences.getString(key, def);
    }
}
