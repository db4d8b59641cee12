/*
 * Keeps ad configuration strings in two layers: the value from OrangeConfigImpl.a.a under
 * namespace adsdk_syscfg, with a SharedPreferences copy as fallback. Each ClickEntry pairs the
 * lookup key (first) with a name used both as the preferences file and as the entry key inside it
 * (second). writeCachedConfig fills that copy from a map, so readCachedConfig can still return the
 * last saved string when the first lookup is empty.
 */
package ads.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

import lib.core.util.ClickEntry;

public class AdConfigStore {
    public static final ClickEntry<String, String> splashConfigKey =
            new ClickEntry<>("honor_splash", "honor_splash_ad_config");

    public static final ClickEntry<String, String> bannerConfigKey =
            new ClickEntry<>("home_banner", "home_banner_config");

    /**
     * Returns the first non-empty of the lookup value and the stored copy; if both are empty it
     * returns null, never an empty string.
     */
    public static String readCachedConfig(Context context, ClickEntry<String, String> key) {
        String val = OrangeConfigImpl.a.a("adsdk_syscfg", key.first, null);
        String TAG = key.second;
        if (!TextUtils.isEmpty(val)) return val;
        SharedPreferences sharedPref = context.getSharedPreferences(TAG,
                Context.MODE_PRIVATE);
        String stored = sharedPref.getString(TAG, "");
        if (!TextUtils.isEmpty(stored)) return stored;
        return null;
    }

    public static void writeCachedConfig(Context context, ClickEntry<String, String> key, Map<String, String> cfgMap) {
        String TAG = key.second;
        String val = cfgMap.get(key.first);
        // A missing or empty value leaves the earlier stored copy in place instead of erasing it.
        if (!TextUtils.isEmpty(val)) {
            SharedPreferences.Editor editor = context.getSharedPreferences(TAG,
                    Context.MODE_PRIVATE).edit();
            editor.putString(TAG, val);
            editor.apply();
        }
    }

    /**
     * Any key missing from parsed JSON keeps its field default, enabled (1) and 30.
     */
    public static class SlotConfig {
        @JSONField(name = "enable")
        public int enable = 1;
        @JSONField(name = "hostShowIntervalMin")
        public int hostShowIntervalMin = 30;
    }
}
