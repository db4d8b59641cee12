package app.live.ui;

import android.content.res.Resources;

import app.context.AppContext;
import app.live.util.DimensionUtils;

/**
 * Screen helpers of the live chat views.
 */
public class ScreenUtils {

    /** A live page that goes to the background no longer keeps the screen on. */
    public static void onActivityStop(android.app.Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static int dpToPx(int dp) {
        return DimensionUtils.dpToPx(dp);
    }

    /** Width of the screen in pixels (same as {@link #getScreenWidth(android.content.Context)}). */
    public static int screenWidth(android.content.Context context) {
        return getScreenWidth(context);
    }

    /** True when the app's screen is in landscape. */
    public static boolean isLandscape() {
        return AppContext.getAppContext().getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Same as {@link #dpToPx(int)}, under the name the live widgets use. */
    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return (int) (dp * AppContext.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The width (px) of the screen the activity shows on. */
    public static int getScreenWidth(android.app.Activity activity) {
        Resources resources = activity != null ? activity.getResources() : AppContext.getAppContext().getResources();
        return resources.getDisplayMetrics().widthPixels;
    }

    /** The width (px) of the screen the context shows on. */
    public static int getScreenWidth(android.content.Context context) {
        Resources resources = context != null ? context.getResources() : AppContext.getAppContext().getResources();
        return resources.getDisplayMetrics().widthPixels;
    }

    /** The app's resources, for decoding its drawables. */
    public static Resources getContext() {
        return AppContext.getAppContext().getResources();
    }

    /** The height (px) of the app's display area on the screen the context shows on. */
    public static int getScreenHeight(android.content.Context context) {
        Resources resources = context != null ? context.getResources() : AppContext.getAppContext().getResources();
        return resources.getDisplayMetrics().heightPixels;
    }

    /** The full height (px) of the screen, system bars included. */
    public static int getScreenRealHeight(android.content.Context context) {
        if (context != null) {
            android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
            if (wm != null) {
                android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
                wm.getDefaultDisplay().getRealMetrics(metrics);
                return metrics.heightPixels;
            }
        }
        return getScreenHeight(context);
    }

    /** The display density (px per dp). */
    public static float getDensity(android.content.Context context) {
        Resources resources = context != null ? context.getResources() : AppContext.getAppContext().getResources();
        return resources.getDisplayMetrics().density;
    }

    /** The status bar height (px), 0 when the system names none. */
    public static int getStatusBarHeight(android.content.Context context) {
        Resources resources = context != null ? context.getResources() : AppContext.getAppContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Whether the long-screen check of the live room ran in this process, and its result. */
    public static boolean longScreenChecked;
    public static boolean isLongScreen;

    /** The activity a context stands for (unwrapping ContextWrappers), or null. */
    public static android.app.Activity getActivity(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A live page that shows the room keeps the screen on (see {@link #onActivityStop}). */
    public static void updateWindow(android.app.Activity activity) {
        if (activity != null && activity.getWindow() != null && !activity.isFinishing()) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
