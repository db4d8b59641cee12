/*
 * Holds a shared main-thread Handler and a fold debug switch, both set once from DebugConfig and
 * Looper when the class loads.
 */
package app.fold.core;

import android.os.Handler;
import android.os.Looper;

import app.core.debug.api.config.DebugConfig;

public class FoldGlobals {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean foldEnabled = DebugConfig.isEnabled();
}
