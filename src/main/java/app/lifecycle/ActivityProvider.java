package app.lifecycle;

import android.app.Application;

import com.youku.playhistory.lifecycle.LifecycleManager;

import app.context.AppContext;
import app.playhistory.lifecycle.listener.ForegroundListener;

/** Registers listeners of the app's activities and of its coming back to the foreground. */
public class ActivityProvider {

    /** Tells listener each time the app comes back to the foreground. */
    public static void addForegroundListener(ForegroundListener listener) {
        lifecycleManager().foregroundListeners.add(listener);
    }

    /**
     * Registers the callbacks with the application; with replay, the callbacks are not told of
     * activities created before (the application keeps no list of them).
     */
    public static void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks, boolean replay) {
        Application application = application();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    private static Application application() {
        AppContext.ensureInit();
        return AppContext.application;
    }

    private static LifecycleManager lifecycleManager() {
        if (LifecycleManager.instance == null) {
            synchronized (LifecycleManager.class) {
                if (LifecycleManager.instance == null) {
                    LifecycleManager.instance = new LifecycleManager(application());
                }
            }
        }
        return LifecycleManager.instance;
    }
}
