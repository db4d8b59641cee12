package app.pip.compat;

import android.content.Context;

import app.fold.state.ResponsiveStateManager;
import app.fold.util.DisplayUtils;

public class ResponsiveHelper extends ResponsiveStateManager {
    public volatile static ResponsiveHelper instance;

    public static ResponsiveHelper getInstance() {
        if (instance == null) {
            synchronized (ResponsiveHelper.class) {
                if (instance == null) {
                    instance = new ResponsiveHelper();
                }
            }
        }
        return instance;
    }

    /** The page's width in dp, compared with the responsive base widths. */
    public int getScreenWidth(Context context) {
        return getWidthDp(context);
    }

    /** True where the responsive (large-screen) layout applies to the context's page. */
    public boolean isResponsive(Context context) {
        return DisplayUtils.isResponsive(context);
    }

    public boolean isResponsiveLayout(Context context) {
        return isResponsive(context);
    }

    /** 1 where the responsive (large-screen) layout applies to the context's page, else 0. */
    public int getResponsiveMode(Context context) {
        return isResponsive(context) ? 1 : 0;
    }

    /** The page's display width in dp, compared with the responsive ratio height (also dp). */
    public int getDisplayWidth(Context context) {
        return getWidthDp(context);
    }

    /** The page's height in dp. */
    public int getScreenHeight(Context context) {
        return getHeightDp(context);
    }
}
