package app.main.message.util;

import android.content.Context;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The message center's resource and time helpers. appContext is set by the message pages when they
 * open.
 */
public class DimenUtil {
    public static Context appContext;

    /** The string resource, or "" before a message page has set appContext. */
    public static String getString(int resId) {
        return appContext == null ? "" : appContext.getString(resId);
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** True when both times (ms) fall on the same calendar day of this device's time zone. */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** The time of day, e.g. "09:05". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** The date, e.g. "2021-06-08". */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The time of a session's last message as the list shows it: the time of day for today,
     * "昨天" for yesterday, the month and day within this year, else the full date.
     */
    public static String formatRelativeTime(long time) {
        long now = System.currentTimeMillis();
        if (isSameDay(time, now)) {
            return formatTime(time);
        }
        if (isSameDay(time, now - 86400000L)) {
            return "昨天";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(time));
        }
        return formatDate(time);
    }

    /** A large screen (tablet or unfolded foldable): the smallest screen width is 600dp or more. */
    public static boolean isLargeScreen() {
        Context context = appContext != null ? appContext : app.core.debug.api.config.DebugConfig.getAppContext();
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The window draws beneath the status bar (translucent status or a full-screen layout). */
    public static boolean isImmersive(android.view.Window window) {
        return (window.getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (window.getDecorView().getSystemUiVisibility() & android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    /** Sets up the window of a message page: its status bar takes the page's background colour. */
    public static void setupWindow(android.view.Window window) {
        if (window == null) {
            return;
        }
        window.setStatusBarColor(window.getContext().getResources().getColor(com.hihonor.youku.video.R.color.ykn_primary_background));
    }
}
