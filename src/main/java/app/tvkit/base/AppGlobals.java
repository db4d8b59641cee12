package app.tvkit.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.debug.api.config.DebugConfig;

/**
 * Process-wide objects of the casting UI: the application context and a main-thread handler.
 */
public class AppGlobals {
    public static final AppGlobals app = new AppGlobals();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public final Context mAppCtx = DebugConfig.getApplication();
}
