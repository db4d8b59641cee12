// Stand-in for FlutterBoost (com.idlefish.flutterboost), the Flutter page container library. No
// Flutter engine runs in this app, so no Flutter page is ever on top: currentActivity() is null and
// callers use their own fallback (the top activity).
package com.idlefish.flutterboost;

import android.app.Activity;

public class FlutterBoost {

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** The activity of the Flutter page on top; null: there is none. */
    public Activity currentActivity() {
        return null;
    }

    private final EngineProvider engineProvider = new EngineProvider();

    /** The engine pages run on; here only its in-process Dart messenger. */
    public EngineProvider engineProvider() {
        return engineProvider;
    }

    public static class EngineProvider {
        private final io.flutter.embedding.engine.dart.DartExecutor dartExecutor =
                new io.flutter.embedding.engine.dart.DartExecutor();

        public io.flutter.embedding.engine.dart.DartExecutor getDartExecutor() {
            return dartExecutor;
        }
    }
}
