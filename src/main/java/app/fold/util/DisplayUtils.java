package app.fold.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Decides whether the screen is large enough for responsive layouts and, on large screens that
 * do not use them, the portrait window a page is shrunk to.
 */
public class DisplayUtils {
    /** Smallest width, in dp, from which a screen counts as large (tablets, unfolded foldables). */
    public static final int LARGE_SCREEN_MIN_DP = 600;

    public static boolean supportsResponsive(Context context) {
        return context != null
                && context.getResources().getConfiguration().smallestScreenWidthDp >= LARGE_SCREEN_MIN_DP;
    }

    /** Large screen by the system's display configuration, for callers without a context. */
    public static boolean isLargeScreen() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= LARGE_SCREEN_MIN_DP;
    }

    public static boolean isResponsive(Context context) {
        return supportsResponsive(context);
    }

    public static boolean isLargeScreen(Context context) {
        return supportsResponsive(context);
    }

    public static boolean isTablet(Context context) {
        return supportsResponsive(context);
    }

    public static boolean isResponsiveDevice(Context context) {
        return supportsResponsive(context);
    }

    public static boolean isWideScreen(Context context) {
        return supportsResponsive(context);
    }

    /** A page uses the fold (large screen) layout when its current window is large. */
    public static boolean isFoldLayout(Context context) {
        return context != null && context.getResources().getConfiguration().screenWidthDp >= LARGE_SCREEN_MIN_DP;
    }

    /** A foldable device: it reports a hinge-angle sensor (Android 11 and later). */
    public static boolean isFoldScreen(Context context) {
        return context != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
                && context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    /** Folded: a large-screen device whose window is now narrower than a large screen. */
    public static boolean isFolded(Context context) {
        return context != null && !isFoldLayout(context) && getRealScreenWidth(context) >= dpToPx(context, LARGE_SCREEN_MIN_DP);
    }

    /** Width, in px, of the window the context draws in. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getWindowWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Width, in px, of the activity's window (the screen width before it is laid out). */
    public static int getActivityWidth(Activity activity) {
        int width = activity.getWindow().getDecorView().getWidth();
        return width > 0 ? width : getScreenWidth(activity);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width, in px, of the whole display, system bars included. */
    public static int getRealScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return getScreenWidth(context);
        }
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size.x;
    }

    /** Width, in px, of the display that the window does not cover (system bars, split screen). */
    public static int getScreenInset(Context context) {
        return Math.max(0, getRealScreenWidth(context) - getScreenWidth(context));
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** The view's activity when it has one, else its own context. */
    public static Context contextOf(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        return context instanceof Activity ? context : view.getContext();
    }

    /** Lays the view out again, so it is measured for the current window. */
    public static void refreshView(View view) {
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    public static void refreshLayout(View view) {
        refreshView(view);
    }

    /**
     * A page needs resizing when a large screen is wider than high but the responsive layout is
     * not in use, so a phone layout would be stretched. A phone keeps its whole window.
     */
    public static boolean needsResize(Activity activity) {
        if (activity == null || !isLargeScreen() || supportsResponsive(activity) || activity.isInMultiWindowMode()) {
            return false;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels > metrics.heightPixels;
    }

    /**
     * Stores in DeviceUtils a portrait 9:16 window as high as the screen.
     */
    public static void resize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        DeviceUtils.height = metrics.heightPixels;
        DeviceUtils.width = Math.min(metrics.widthPixels, metrics.heightPixels * 9 / 16);
    }

    /** {@link #dp2px(Context, float)} with the application's context. */
    public static int dp2px(float dp) {
        return dp2px(app.context.AppContext.getAppContext(), dp);
    }

    /** {@link #isWideScreen(Context)} for the application's context. */
    public static boolean isWideScreen() {
        return isWideScreen(app.context.AppContext.getAppContext());
    }

    /** The status bar's height in px. */
    public static int getStatusBarHeight() {
        return app.core.device.api.util.DeviceUtils.getStatusBarHeight();
    }
}
