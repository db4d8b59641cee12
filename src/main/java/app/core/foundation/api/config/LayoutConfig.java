package app.core.foundation.api.config;

import android.content.res.Resources;

/** Layout offsets shared by the home page's top bar. */
public class LayoutConfig {

    /** Where the home top bar's guide line begins: right below the status bar. */
    public static int getGuideLineOffset() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
