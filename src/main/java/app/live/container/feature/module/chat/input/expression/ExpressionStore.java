package app.live.container.feature.module.chat.input.expression;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.device.ApplicationHolder;

/**
 * Keeps the chat input's expression (emoji) table and its version, as downloaded or loaded from
 * the bundled fallback.
 */
public class ExpressionStore {
    public static final String PREFS = "live_expression_store";
    private static volatile ExpressionStore instance;
    private String data;
    private String version;

    public static ExpressionStore getInstance() {
        if (instance == null) {
            synchronized (ExpressionStore.class) {
                if (instance == null) {
                    instance = new ExpressionStore();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = ApplicationHolder.get();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized String getData() {
        if (data == null) {
            SharedPreferences prefs = prefs();
            data = prefs == null ? null : prefs.getString("data", null);
        }
        return data;
    }

    public synchronized void saveData(String value) {
        data = value;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("data", value).apply();
        }
    }

    public synchronized String getVersion() {
        if (version == null) {
            SharedPreferences prefs = prefs();
            version = prefs == null ? null : prefs.getString("version", null);
        }
        return version;
    }

    public synchronized void saveVersion(String value) {
        version = value;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("version", value).apply();
        }
    }
}
