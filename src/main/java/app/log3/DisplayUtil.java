package app.log3;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * System bar sizes and window flags for full-screen and translucent pages.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    // Hides (or shows again) the status bar.
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // Lets the content draw under a translucent status bar.
    public static void setTranslucent(Activity activity, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // Light status-bar icons for a dark bar (dark true), dark icons for a light bar (dark false).
    public static void setStatusBarStyle(Activity activity, boolean dark) {
        android.view.View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags &= ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    // Immersive page: a transparent status bar that the content draws under (the page pads its
    // toolbar by the status bar's height).
    public static void resetStatusBar(Activity activity) {
        android.view.Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        android.view.View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    // Dark status-bar icons (darkIcons true, for a light page) or light ones.
    public static void setStatusBarDark(Activity activity, boolean darkIcons) {
        setStatusBarStyle(activity, !darkIcons);
    }

    // Colours the status bar: the colour's rgb at the given opacity (0 transparent, 1 opaque).
    public static void setStatusBarColor(android.view.Window window, int color, float alpha) {
        if (window == null) {
            return;
        }
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor((a << 24) | (color & 0x00FFFFFF));
    }

    /** dp in px for the context's screen, rounded. */
    public static int dipToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
