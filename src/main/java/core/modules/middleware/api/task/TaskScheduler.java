package core.modules.middleware.api.task;

import android.content.Context;
import android.preference.PreferenceManager;

import app.context.AppContext;

/**
 * Boot switches read before any remote config is up: the app's default preferences, where a
 * switch is kept as a boolean or as the string "true"/"false".
 */
public class TaskScheduler {

    public static Boolean getBooleanConfig(String key, Boolean defaultValue) {
        Context context = AppContext.packageContext;
        if (context == null) {
            return defaultValue;
        }
        Object value = PreferenceManager.getDefaultSharedPreferences(context).getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            if ("true".equalsIgnoreCase((String) value)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase((String) value)) {
                return Boolean.FALSE;
            }
        }
        return defaultValue;
    }
}
