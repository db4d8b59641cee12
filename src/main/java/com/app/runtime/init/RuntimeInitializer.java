package com.app.runtime.init;

import com.idlefish.flutterboost.FlutterBoost;

import app.context.AppContext;

/**
 * Sets up what Kraken pages run on, once: the application context and the Flutter engine's
 * messenger (in this app a messenger inside the process, as there is no Flutter engine).
 */
public class RuntimeInitializer {
    private static volatile boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        AppContext.initApplication();
        FlutterBoost.instance().engineProvider().getDartExecutor();
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
