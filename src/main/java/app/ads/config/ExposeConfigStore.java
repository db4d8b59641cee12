/*
 * Stores an ExposeConfigInfo through ConfigStore, but saves it as separate typed retry values
 * instead of the raw JSON. The parsed object becomes the cached config, and persistExpose writes
 * its fields to the "mm_adsdk_config_expose" preferences file.
 */
package app.ads.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.youku.xadsdk.config.model.ExposeConfigInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExposeConfigStore extends ConfigStore<ExposeConfigInfo> {
    public ExposeConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new ExposeConfigInfo();
    }

    @Override
    public synchronized void saveFromJson(String json, Class<ExposeConfigInfo> classType) {
        // Ignore empty input
        if (TextUtils.isEmpty(json)) {
            return;
        }
        ExposeConfigInfo parsedConfig = null;
        try {
            // In case of any parsing errors, ignore and don't do anything.
            parsedConfig = JSON.parseObject(json, classType, Feature.IgnoreNotMatch);
        } catch (Exception e) {
        }
        // Only a successfully parsed object replaces the cache and the stored values; null or
        // unparsable input changes nothing.
        if (null != parsedConfig) {
            this.config = parsedConfig;
            persistExpose(parsedConfig);
        }
    }

    public final void persistExpose(ExposeConfigInfo config) {
        SharedPreferences preferences = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Clearing first drops keys from earlier writes, so a config whose retry types are now
        // null leaves no stale "exposeRetryTypes" set behind. The retry flag is stored true only
        // when the field equals exactly 1, so 0 or 2 give false.
        editor.clear();

        // Retry
        editor.putBoolean("enableExposeRetry", config.getExposeRetryEnabled() == 1);
        editor.putInt("maxExposeRetry", config.getMaxExposeRetry());
        editor.putLong("exposeRetryPeriod", config.getExposeRetryPeriod());
        List<String> types = config.getExposeRetryTypes();
        if ( null != types ) {
            // The list becomes a HashSet, so duplicates are dropped and order is lost; for
            // example, [a, a, b] is stored as {a, b}.
            Set<String> typeSet = new HashSet<>(types);
            editor.putStringSet("exposeRetryTypes", typeSet);
        }

        editor.apply();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_expose";
    }

}
