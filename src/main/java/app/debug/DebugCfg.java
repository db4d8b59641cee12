package app.debug;

import app.core.debug.api.config.DebugConfig;

/** Whether the installed package is a debuggable build. */
public class DebugCfg {

    private static final DebugCfg INSTANCE = new DebugCfg();

    public static DebugCfg getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return DebugConfig.isDebuggable();
    }

    /** A debug setting (kept in the "debug_cfg" preferences), or def when unset. */
    public String getString(String key, String def) {
        android.content.Context ctx = DebugConfig.getAppContext();
        if (ctx == null) {
            return def;
        }
        return ctx.getSharedPreferences("debug_cfg", android.content.Context.MODE_PRIVATE).getString(key, def);
    }
}
