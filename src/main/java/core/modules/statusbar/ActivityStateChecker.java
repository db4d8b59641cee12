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
}
