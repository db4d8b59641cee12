package app.core.immersive;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive pages: content drawn behind a transparent status bar.
 */
public class ActivityStateChecker {

    /** The system can draw a page behind a transparent status bar. */
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Pages are drawn full screen, behind the status bar (same as isEnabled). */
    public static boolean isFullScreen() {
        return isEnabled();
    }

    /** The system lets a page colour its status bar (and its icons). */
    public static boolean shouldTintStatusBar() {
        return isEnabled();
    }

    public static boolean isStatusBarTintSupported() {
        return isEnabled();
    }

    /** A light status bar (dark icons) when light, else light icons on a dark bar. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || !isEnabled()) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Draws the activity's content behind a transparent status bar, or gives the bar its space back. */
    public static void setEnabled(Activity activity, boolean enable) {
        if (activity == null || !isEnabled()) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (enable) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
