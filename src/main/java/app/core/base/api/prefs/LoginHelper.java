package app.core.base.api.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import app.core.context.holder.AppContextHolder;
import app.framework.activity.ActivityProvider;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Small state the feed's preview player keeps or reads: local config values (one preferences
 * file per namespace), the screen-on flag of the activity in front, whether the live horn is
 * playing (which the preview must not talk over) and whether live is blocked (adolescent mode).
 */
public class LoginHelper {
    /** Set while the live horn plays its sound. */
    public static volatile boolean hornPlaying;

    private static SharedPreferences prefs(String namespace) {
        Context context = AppContextHolder.appContext;
        return context == null ? null : context.getSharedPreferences(namespace, Context.MODE_PRIVATE);
    }

    public static void putConfigValue(String namespace, String key, String value) {
        SharedPreferences sp = prefs(namespace);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getConfigValue(String namespace, String key, String def) {
        SharedPreferences sp = prefs(namespace);
        return sp == null ? def : sp.getString(key, def);
    }

    public static boolean hasConfigKey(String namespace, String key) {
        SharedPreferences sp = prefs(namespace);
        return sp != null && sp.contains(key);
    }

    /** Keeps the screen of the activity in front on (or lets it sleep again). */
    public static void setKeepScreenOn(final boolean keep) {
        final Activity activity = ActivityProvider.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (keep) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    public static void setHornPlaying(boolean playing) {
        hornPlaying = playing;
    }

    /** Whether the live horn is playing now. */
    public static boolean isMaoHornMutex() {
        return hornPlaying;
    }

    /** Whether live content may not play (adolescent mode is on). */
    public static boolean isLiveBlocked() {
        Context context = AppContextHolder.appContext;
        return context != null && ServiceFacade.isAdolescentMode(context);
    }
}
