package app.hicar;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import app.context.AppContext;

/**
 * Tells whether the app is being shown on a car screen (projection mode).
 */
public final class HiCarHelper {

    public static boolean isHiCarMode() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return false;
        }
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }
}
