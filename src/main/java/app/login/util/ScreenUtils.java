package app.login.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Screen helpers of the Laifeng recharge flow. */
public class ScreenUtils {

    /**
     * Before a bottom panel opens over a landscape page: the page leaves full screen so the
     * panel's window is laid out below the status bar.
     */
    public static void adjustForLandscape(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
