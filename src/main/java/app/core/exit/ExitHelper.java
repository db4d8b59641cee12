package app.core.exit;

import android.os.SystemClock;
import android.webkit.CookieManager;

import app.core.web.util.WebUtils;
import app.platform.service.api.ui.ToastUtil2;

/**
 * Leaving the app with the back key: the first press only asks for a second one, a second press
 * within two seconds confirms.
 */
public class ExitHelper {

    public static final Companion Companion = new Companion();

    /** dp in pixels of the app's display, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dp * app.context.AppContext.getAppContext().getResources().getDisplayMetrics().density);
    }

    /** dp (fractional) in pixels of the app's display, rounded. */
    public static int toPx(float dp) {
        return Math.round(dp * app.context.AppContext.getAppContext().getResources().getDisplayMetrics().density);
    }

    /** The web cookies the app holds for its site, as one Cookie header value; "" when none. */
    public static String getCookie() {
        String cookie = CookieManager.getInstance().getCookie("https://www.youku.com");
        return cookie != null ? cookie : "";
    }

    private static final long CONFIRM_WINDOW_MS = 2000;

    private static long lastBackTime;

    /** True for the confirming second press; the first press shows the hint when asked to. */
    public static synchronized boolean confirmExit(boolean showHint) {
        long now = SystemClock.elapsedRealtime();
        if (lastBackTime != 0 && now - lastBackTime <= CONFIRM_WINDOW_MS) {
            lastBackTime = 0;
            return true;
        }
        lastBackTime = now;
        if (showHint) {
            ToastUtil2.showToast("再按一次退出");
        }
        return false;
    }

    private static long lastIntervalTime;

    /**
     * True when at least intervalMs passed since the last call that returned true (the first call
     * is always true); such a call starts a new interval.
     */
    public static synchronized boolean checkInterval(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastIntervalTime != 0 && now - lastIntervalTime < intervalMs) {
            return false;
        }
        lastIntervalTime = now;
        return true;
    }

    /** Forgets a pending first press. */
    public static synchronized void reset() {
        lastBackTime = 0;
    }

    /** Shows the string resource as a short toast; may be called from any thread. */
    public static void showToast(final int resId) {
        final android.content.Context context = app.core.debug.api.config.DebugConfig.getAppContext();
        if (context == null) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the text as a toast; may be called from any thread. A duration above 2000 ms (or -1,
     * the default) picks the long or short toast.
     */
    public static void showTips(final String text, final long durationMs) {
        final android.content.Context context = app.core.debug.api.config.DebugConfig.getAppContext();
        if (context == null || text == null) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(context, text, durationMs > 2000
                        ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Before the app's pages close: the web cookies are written out. */
    public static void prepareExit() {
        WebUtils.releaseResources();
    }

    /** The helper as an object, for callers that hold it. */
    public static final class Companion {
    }
}
