package statusbar;

import android.app.Activity;
import android.view.View;

/** Colours of the status bar's text and icons. */
public class StatusBarUtils {

    /** Dark status bar text and icons (for a light background), or light ones. */
    public static void setDarkFont(Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
