package app.player.lifecycle;

import android.content.res.Configuration;

import java.util.HashMap;

/**
 * Single shared registry of lifecycle listeners keyed by name; the private constructor leaves
 * HubHolder.instance as the only instance.
 */
public class LifecycleHub {
    public HashMap<String, LifecycleListener> listeners;

    private LifecycleHub() {
        listeners = new HashMap<>();
    }

    public interface LifecycleListener {
        void onActivityResumed();

        void onActivityPaused();

        void onActivityDestroyed();

        void onActivityStart();

        void onActivityStop();

        void onConfigurationChanged(Configuration configuration);

        void onFullScreenChanged(boolean fullScreen);

        void onMultiWindowChanged(boolean inMultiWindow);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        /** The user logged in (true) or out on the page; nothing to do by default. */
        default void onLoginChanged(boolean loggedIn) {
        }

        /** Window focus of the page changed; nothing to do by default. */
        default void onWindowFocusChanged(boolean hasFocus) {
        }
    }

    public static class HubHolder {
        /**
         * Built when HubHolder is first initialized.
         */
        public static LifecycleHub instance = new LifecycleHub();
    }

    /** The same single instance, under the name the container pages use. */
    public static class Holder {
        public static final LifecycleHub INSTANCE = HubHolder.instance;
    }
}
