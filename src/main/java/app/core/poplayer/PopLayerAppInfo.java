package app.core.poplayer;

import android.content.Context;

import app.core.debug.api.config.DebugConfig;

/**
 * The app as the pop layer reports it.
 */
public class PopLayerAppInfo {

    /** The package name of the app. */
    public static final String packageKey = readPackageKey();

    private static String readPackageKey() {
        Context context = DebugConfig.getAppContext();
        return context == null ? "" : context.getPackageName();
    }
}
