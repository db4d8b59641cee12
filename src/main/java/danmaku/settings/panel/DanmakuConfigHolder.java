package danmaku.settings.panel;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import app.context.AppContext;

/**
 * The danmaku settings the user saved (display values, filters, banned words), kept in the
 * app's preferences as JSON: read when made, written back by persist.
 */
public class DanmakuConfigHolder {
    private static final String PREFS = "danmaku_settings";
    private static final String KEY = "danmu_setting_value";

    public DanmuSettingValue values;

    public DanmakuConfigHolder() {
        DanmuSettingValue saved = null;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            String json = prefs.getString(KEY, null);
            if (json != null) {
                try {
                    saved = JSON.parseObject(json, DanmuSettingValue.class);
                } catch (Exception e) {
                    // A damaged record is replaced by the defaults.
                }
            }
        }
        values = saved != null ? saved : new DanmuSettingValue();
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.appContext;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Writes the values as they are now. */
    public void persist() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY, JSON.toJSONString(values)).apply();
        }
    }
}
