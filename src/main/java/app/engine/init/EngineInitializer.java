/*
 * Logs the config's tag and stores an application-level context in the static
 * NetworkUtils.appContext, then returns itself for chaining.
 */
package app.engine.init;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.common.utils.NetworkUtils;

/**
 * Engine 初始化模块
 */
public class EngineInitializer {

    public static final String TAG;

    static {
        TAG = "b";
    }

    public EngineConfig config;

    public EngineInitializer init(EngineConfig config) {
        this.config = config;

        Log.i(TAG, "intEngine: " + this.config.tag);

        Context context = this.config.context;
        // A null context leaves appContext unchanged. Any other context is replaced by its
        // application context, so the static field does not hold an Activity.
        if (context != null) {
            if (context instanceof Application) {
                NetworkUtils.appContext = context;
            } else {
                NetworkUtils.appContext = context.getApplicationContext();
            }
        }
        return this;
    }
}
