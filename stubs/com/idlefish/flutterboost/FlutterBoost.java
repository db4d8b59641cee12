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
}
