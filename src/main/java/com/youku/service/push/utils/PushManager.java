package com.youku.service.push.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.youku.service.push.bean.PushHintConfig;

/** Push notifications: whether the user lets the app show them, the screen state, and the hint config. */
public class PushManager {
    private static final String PREFS = "push_manager";
    private static final String KEY_PUSH_ENABLED = "push_enabled";

    public enum ScreenStatus {
        SCREEN_ON(1), SCREEN_OFF(0), USER_PRESENT(2);

        private final int value;

        ScreenStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static volatile ScreenStatus screenStatus = ScreenStatus.SCREEN_ON;
    /** The notification-permission hint config last received, and the one in use. */
    public static volatile PushHintConfig pushHintConfig;
    public static volatile PushHintConfig hintConfig;

    private static Context appContext;

    public static void initialize(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** Whether the system lets the app post notifications. */
    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Whether push is switched on in the app's settings (on unless the user turned it off) and allowed by the system. */
    public static boolean isPushEnabled(Context context) {
        Context c = context != null ? context : appContext;
        if (c == null) {
            return false;
        }
        SharedPreferences sp = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_PUSH_ENABLED, true) && isNotificationEnabled(c);
    }

    /** Whether a notification posted now would be shown: allowed, and not silenced by Do Not Disturb. */
    public static boolean canShowNotification(Context context) {
        if (!isNotificationEnabled(context)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return nm == null || nm.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_NONE;
        }
        return true;
    }

    /** Whether the launcher can show a count badge on the app icon (Android 8 notification badges). */
    public static boolean isBadgeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
