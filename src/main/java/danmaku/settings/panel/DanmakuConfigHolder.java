package danmaku.settings.panel;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import app.context.AppContext;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.prefs.DanmakuPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The danmaku settings the user saved (display values, filters, banned words), kept in the
 * app's preferences as JSON: read when made, written back by persist.
 */
public class DanmakuConfigHolder {
    private static final String PREFS = "danmaku_settings";
    private static final String KEY = "danmu_setting_value";

    /** Told of the stored values when it is added, so they reach the renderer. */
    public interface SettingsListener {
        void updateFloatSettings(Map<String, Float> displaySettings);

        void updateBooleanSettings(Map<String, Boolean> filterSettings);

        void updateBannedWordList(List<String> bannedWords);
    }

    public final Context context;
    public DanmuSettingValue settings;
    private final List<SettingsListener> listeners = new ArrayList<>();

    /**
     * Reads the saved record; without one, the display values start from the given defaults. Each
     * filter switch the user set is read back from the danmaku preferences, where it is written.
     */
    public DanmakuConfigHolder(Context context, DanmakuSession session, DanmuDefaultSettings defaults) {
        this.context = context;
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
        if (saved == null) {
            saved = new DanmuSettingValue();
            if (defaults != null) {
                saved.setDisplayValue("danmaku_grade", defaults.grade);
                saved.setDisplayValue("danmaku_alpha", (float) defaults.alpha);
                saved.setDisplayValue("danmaku_speed", (float) defaults.speed);
                saved.setDisplayValue("danmaku_density", defaults.density);
                saved.setDisplayValue("danmaku_text_scale", (float) defaults.textScale);
                saved.setDisplayValue("danmaku_display_area", defaults.displayArea);
            }
        }
        settings = saved;
        if (context != null) {
            SharedPreferences switches = DanmakuPrefs.getPreferences(context);
            for (String key : new ArrayList<>(settings.filterConfig.keySet())) {
                if (switches.contains(key)) {
                    settings.setFilterValue(key, switches.getBoolean(key, false));
                }
            }
        }
    }

    public synchronized void addSettingsListener(SettingsListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        listener.updateFloatSettings(settings.displayConfig);
        listener.updateBooleanSettings(settings.filterConfig);
        listener.updateBannedWordList(settings.bannedWordList);
    }

    /** The stored display value, 0 when the key is unknown. */
    public float getFloatSetting(String key) {
        Float value = settings.displayConfig.get(key);
        return value == null ? 0.0f : value;
    }

    /** Stores a display value (known keys only) and persists it. */
    public synchronized void setFloatSetting(String key, float value) {
        settings.setDisplayValue(key, value);
        persist();
    }

    /** Drops a display value and persists the rest. */
    public synchronized void remove(String key) {
        if (settings.displayConfig.remove(key) != null) {
            persist();
        }
    }

    private SharedPreferences prefs() {
        Context app = context != null ? context : AppContext.appContext;
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Writes the values as they are now. */
    public void persist() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY, JSON.toJSONString(settings)).apply();
        }
    }
}
