package app.core.global;

import android.content.Context;

/**
 * Process-wide player state: the application context players are created with.
 */
public class PlayerGlobals {
    public static Context appContext;
}
