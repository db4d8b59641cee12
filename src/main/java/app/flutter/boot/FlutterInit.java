package app.flutter.boot;

import android.util.Log;

/**
 * Boot-time set-up of the Flutter pages. The app ships no Flutter engine of its own, so
 * initialising only records that the set-up ran; it runs at most once per process.
 */
public final class FlutterInit {

    private static volatile boolean initialized;

    private FlutterInit() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Log.d("FlutterInit", "flutter init done");
    }
}
