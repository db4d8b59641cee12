package app.core.player.util;

import android.content.Context;

/** The application context, set by the player page when it is created. */
public class AppContextHolder {
    public static Context appContext;
}
