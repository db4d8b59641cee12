package app.core.arch.debug;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;

/**
 * The saved debug switches ("debug_settings" preferences).
 */
public class MaterialResult {

    private static MaterialResult instance;

    public final SharedPreferences preferences;

    private MaterialResult(Context context) {
        preferences = context.getSharedPreferences("debug_settings", Context.MODE_PRIVATE);
    }

    public static synchronized MaterialResult getInstance() {
        if (instance == null) {
            instance = new MaterialResult(DebugConfig.getAppContext());
        }
        return instance;
    }
}
