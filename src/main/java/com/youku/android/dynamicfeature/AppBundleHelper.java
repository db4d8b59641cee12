package com.youku.android.dynamicfeature;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.debug.api.config.DebugConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Feature modules ("bundles") of the app. This build ships every module inside the app, so no
 * bundle is remote: each counts as installed and loaded, and an install request completes at
 * once, on the main thread.
 */
public class AppBundleHelper {

    /** Told how installing a bundle goes. Only onComplete must be implemented. */
    public interface InstallListener {
        void onComplete(String moduleName);

        default void onStart(String moduleName) {
        }

        default void onFailure(String moduleName, int errorCode, String errorMsg) {
        }

        default void onError(String moduleName, int errorCode, String errorMsg) {
        }

        default void onCancel(String moduleName) {
        }

        default void onCanceled(String moduleName) {
        }
    }

    /** The same callbacks, under the name some callers implement. */
    public interface InstallCallback extends InstallListener {
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> recentlyUsed = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static Context getContext() {
        return DebugConfig.getAppContext();
    }

    /** No bundle is delivered separately in this build. */
    public static boolean isRemoteBundle(String moduleName) {
        return false;
    }

    public static boolean isRemoteBundleInstalled(String moduleName) {
        return true;
    }

    public static boolean moduleHasLoaded(String moduleName) {
        return true;
    }

    /** Urls that open a remote bundle's page, mapped to the bundle; none in this build. */
    public static Map<String, String> getUrlToSplitName() {
        return new HashMap<>();
    }

    /** Remembers that a bundle was used, most recent last. */
    public static void saveRecentUsedRemoteBundle(String moduleName) {
        if (moduleName != null) {
            recentlyUsed.remove(moduleName);
            recentlyUsed.add(moduleName);
        }
    }

    /** The bundle is already part of the app, so the listener hears start and completion. */
    public static void startInstall(final String moduleName, final InstallListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(moduleName);
                listener.onComplete(moduleName);
            }
        });
    }
}
