package core.modules.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar handling of pages drawn under a translucent status bar.
 */
public class ActivityStateChecker {

    /** Pages draw under the status bar on every supported release. */
    public static boolean isTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Dark status bar icons when darkText, light ones otherwise. */
    public static void setStatusBarStyle(Activity activity, boolean darkText) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Same as setStatusBarStyle: dark status bar icons when darkText. */
    public static void applyStatusBarMode(Activity activity, boolean darkText) {
        setStatusBarStyle(activity, darkText);
    }

    public static void setStatusBarDarkText(Activity activity, boolean darkText) {
        setStatusBarStyle(activity, darkText);
    }

    /** A dark status bar (light icons) when dark, else dark icons on a light bar. */
    public static void setDarkStatusBar(Activity activity, boolean dark) {
        setStatusBarStyle(activity, !dark);
    }

    /** The app shows its night (dark) theme. */
    public static boolean isDarkMode() {
        return app.core.platform.api.config.RemoteConfig.isDarkMode();
    }

    /** The status bar colour can be set by the page (Lollipop and later). */
    public static boolean canTintStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
