package app.platform.service.api.ui;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.core.debug.api.config.DebugConfig;

/**
 * Shows short toasts from any thread.
 */
public class ToastUtil2 {
    /** The app's tips display, created on first use by the callers that show tips through it. */
    public static c.q0.u2.api.app.TipsDisplay uiUtilsProvider;
    /** How long a short toast stays (ms), as the system shows it. */
    private static final long SHORT_DURATION_MS = 2000;
    /** When the last toast shown here goes away (ms since the epoch). */
    private static volatile long shownUntil;

    /** A byte count as text for the user: "850B", "12.5K", "300.0M", "1.20G". */
    public static String formatSize(long size) {
        if (size < 1024L) {
            return size + "B";
        }
        if (size < 1024L * 1024L) {
            return String.format(java.util.Locale.US, "%.1fK", size / 1024.0);
        }
        if (size < 1024L * 1024L * 1024L) {
            return String.format(java.util.Locale.US, "%.1fM", size / (1024.0 * 1024.0));
        }
        return String.format(java.util.Locale.US, "%.2fG", size / (1024.0 * 1024.0 * 1024.0));
    }

    /**
     * Whether leaving this activity must go back to the home page: it is the task's only
     * activity (opened from outside the app), so finishing it would leave the app.
     */
    public static boolean shouldBackHome(android.app.Activity activity) {
        return activity != null && activity.isTaskRoot();
    }

    /** Whether a toast shown here is still on screen. */
    public static boolean isToastShowing() {
        return System.currentTimeMillis() < shownUntil;
    }

    public static void show(final int resId) {
        final Application app = DebugConfig.getApplication();
        if (app == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, resId, Toast.LENGTH_SHORT).show();
                shownUntil = System.currentTimeMillis() + SHORT_DURATION_MS;
            }
        });
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void show(final CharSequence text) {
        final Application app = DebugConfig.getApplication();
        if (app == null || text == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
                shownUntil = System.currentTimeMillis() + SHORT_DURATION_MS;
            }
        });
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToastText(CharSequence text) {
        show(text);
    }

    /** A toast of the string resId that stays for the given Toast length (LENGTH_SHORT or LENGTH_LONG). */
    public static void showToast(final int resId, final int length) {
        final Application app = DebugConfig.getApplication();
        if (app == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, resId, length == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                shownUntil = System.currentTimeMillis() + (length == Toast.LENGTH_LONG ? 3500L : SHORT_DURATION_MS);
            }
        });
    }

    /** A tip toast of the string resId. */
    public static void showTip(int resId) {
        show(resId);
    }

    /** A text toast of the given kind (type) that stays for the given Toast length. */
    public static void showTextToast(CharSequence text, int length, int type) {
        showCustom(text, length == Toast.LENGTH_LONG ? 3500L : SHORT_DURATION_MS, type);
    }

    /** The log tag of these toasts. */
    public static String tag = "ToastUtil2";

    /**
     * A toast of the given kind (type, e.g. 102 a tip of the cache panel) that stays duration ms;
     * a duration of 0 or less is the short toast.
     */
    public static void showCustom(final CharSequence text, final long duration, int type) {
        final Application app = DebugConfig.getApplication();
        if (app == null || text == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean longToast = duration > SHORT_DURATION_MS;
                Toast.makeText(app, text, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                shownUntil = System.currentTimeMillis() + (longToast ? 3500L : SHORT_DURATION_MS);
            }
        });
    }

    /** The app's version name, "" while unknown. */
    public static String getVersionName() {
        return DebugConfig.getVersionName();
    }

    /** The context is not needed: the toast shows on the application context. */
    public static void showToast(Context context, CharSequence text) {
        show(text);
    }

    /** Tells that the video may not be cast (copyright or device restriction). */
    public static void showForbidden(Context context) {
        show("该视频暂不支持投屏");
    }

    /** Whether lists scroll with the smooth-scroll feature (remote switch "smooth_scroll_enable", on by default). */
    public static boolean isSmoothScrollEnabled() {
        return "1".equals(com.taobao.orange.OrangeConfigImpl.a.a("detail_config", "smooth_scroll_enable", "1"));
    }

    /** Whether the app is a debug build: debug toasts and logs show only then. */
    public static boolean isDebug() {
        return DebugConfig.isDebug();
    }

    /** Opens the url in the app that handles it. */
    public static void openUrl(Context context, String url) {
        app.common.helpers.MiscUtils.openUrl(context, url);
    }

    /**
     * Opens the personal channel page of the uploader uid; tab is the page's tab to open first
     * ("0" the first), from names the entrance that opened it.
     */
    public static void openUploaderPage(Context context, String uid, String tab, String from) {
        if (context == null || android.text.TextUtils.isEmpty(uid)) {
            return;
        }
        openUrl(context, "videoapp://personalchannel/openpersonalchannel?uid=" + android.net.Uri.encode(uid)
                + "&tab=" + android.net.Uri.encode(tab == null ? "0" : tab)
                + "&source_from=" + android.net.Uri.encode(from == null ? "" : from));
    }

    /**
     * Opens the url in the app that handles it, for a result to activity's onActivityResult under
     * requestCode; extras (may be null) go with the intent.
     */
    public static void openUrlForResult(android.app.Activity activity, String url, android.os.Bundle extras, int requestCode) {
        if (activity == null || android.text.TextUtils.isEmpty(url)) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        intent.setPackage(activity.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            android.util.Log.w(tag, "openUrlForResult: no activity for " + url, e);
        }
    }

    /** Whether images should show without fading in: the user turned animations off in the system settings. */
    public static boolean isFadeDisabled() {
        Application app = DebugConfig.getApplication();
        return app != null && android.provider.Settings.Global.getFloat(app.getContentResolver(),
                android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }

    /**
     * Whether the vid is a raw media id (20 hex digits, optionally prefixed with "z") rather than
     * a playable video id; such ids are rejected like DLNA does.
     */
    public static boolean isInvalidVideoId(String vid) {
        if (vid == null) {
            return false;
        }
        int start = vid.startsWith("z") ? 1 : 0;
        if (vid.length() - start != 20) {
            return false;
        }
        for (int i = start; i < vid.length(); i++) {
            if (Character.digit(vid.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the context is an activity shown in a floating small window (free-form multi-window
     * mode), not in split screen or full screen.
     */
    public static boolean isSmallWindow(Context context) {
        if (!(context instanceof android.app.Activity) || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            return false;
        }
        android.app.Activity activity = (android.app.Activity) context;
        return activity.isInMultiWindowMode()
                && activity.getResources().getConfiguration().toString().contains("freeform");
    }

    /** The channel cards' plain rendering switch ({@link app.config.SwitchUtil#isSwitchOn()}). */
    public static boolean isSwitchOn() {
        return app.config.SwitchUtil.isSwitchOn();
    }

    /** Teen mode is on. */
    public static boolean isRestricted() {
        return app.core.service.api.util.DeviceUtils.isRestricted();
    }

    /** Decorations (shadows) are left out in browse mode. */
    public static boolean isSuppressed() {
        return app.core.service.api.config.DebugConfig.isRestrictedMode();
    }

    /** The device's performance score; -1 when unknown. */
    public static int getDeviceScore() {
        return device.DeviceUtil.getDeviceScore();
    }

    /** Carousels move on by themselves unless a screen reader is on, which reads the shown page. */
    public static boolean isAutoScrollEnabled() {
        return !app.core.device.api.util.DeviceUtils.isAccessibilityEnabled();
    }

    /** Sends a custom (19999) tracking event named {@code event} with two values. */
    public static void trackEvent(String event, String arg1, String arg2) {
        app.core.analytics.UtReporter.send(event, 19999, event, arg1, arg2, null);
    }

    /** A flag kept in the app's preferences (as app.service.storage.ToastUtil2). */
    public static boolean getBoolean(String key, boolean defValue) {
        return app.service.storage.ToastUtil2.getBoolean(key, defValue);
    }

    /** The app's ttid (its channel id). */
    public static String getTtid() {
        return app.core.service.api.config.DebugConfig.getTtid();
    }

    /** Whether a tap may be handled: at least interval ms passed since the last handled one. */
    public static boolean checkClickInterval(int interval) {
        return app.ui.UiUtils.checkClickInterval(interval);
    }

    /** A tap within interval ms of the last handled one (the opposite of checkClickInterval). */
    public static boolean isFastClick(int interval) {
        return !checkClickInterval(interval);
    }

    /** The device's performance level: 0 high end, 1 middle, 2 low end. */
    public static int getDeviceLevel() {
        return app.core.device.api.util.DeviceUtils.getDeviceLevel();
    }

    /** Stores a flag in the app's preferences (as app.service.storage.ToastUtil2). */
    public static void putBoolean(String key, boolean value) {
        app.service.storage.ToastUtil2.putBoolean(key, value);
    }
}
