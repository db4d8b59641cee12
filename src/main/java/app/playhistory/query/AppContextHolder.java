/*
 * A public static slot for one Context that any code can read or replace; it has no setter, no
 * lifecycle handling and no null guard.
 */
package app.playhistory.query;

import android.content.Context;

/**
 * 持有 appContext
 */
public class AppContextHolder {
    public static Context appContext;
}
