package app.ads.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

/**
 * A template for a cached config object parsed from JSON. The JSON is persisted in SharedPreferences under
 * {@link #getPrefsName()} and read back on the first {@link #load(Class)}; a default instance is created when nothing
 * usable is stored.
 * Access is synchronized.
 */
public abstract class ConfigStore<T> {
    public Context context;

    public ConfigStore(Context context) {
        this.context = context;
    }

    /**
     * Must assign config, because subclasses dereference it right after load().
     */
    public abstract void createDefault();

    // Config instance
    public T config;

    /**
     * Reads storage only while config is null, so later calls return at once and never re-read
     * prefs. A missing key reads as an empty string; a parse error or null result leaves config
     * null and createDefault() fills it.
     */
    public synchronized  void load(Class<T> classType) {
        if (config == null) {
            try {
                SharedPreferences preferences = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
                String json = preferences.getString(getPrefsName(), "");
                config = JSON.parseObject(json, classType, Feature.IgnoreNotMatch);
            } catch (Exception e) {
                // ignore
            }
            if (null == config) createDefault();
        }
    }

    public synchronized void saveFromJson(String json, Class<T> classType) {
        // Ignore empty input
        if (TextUtils.isEmpty(json)) {
            return;
        }
        T parsedConfig = null;
        try {
            // In case of any parsing errors, ignore and don't do anything.
            parsedConfig = JSON.parseObject(json, classType, Feature.IgnoreNotMatch);
        } catch (Exception e) {
        }
        // Only a successful parse replaces config and the stored JSON. The input string itself is
        // written, not a re-serialized copy, and apply() writes it asynchronously.
        if (null != parsedConfig) {
            config = parsedConfig;
            SharedPreferences preferences = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(getPrefsName(), json);
            editor.apply();
        }
    }

    public abstract String getPrefsName();

}
