package app;

import android.content.Context;

/**
 * Holds the application context for the app's identity helpers, set once by the first helper
 * that finds it missing (DeviceIdProvider).
 */
public final class MaterialResult {
    private static volatile Context appContext;

    private MaterialResult() {
    }

    /** True while no application context is held. */
    public static boolean needsInit() {
        return appContext == null;
    }

    /** Keeps the application context of the given context. */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
