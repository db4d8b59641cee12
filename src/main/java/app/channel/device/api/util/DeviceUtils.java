package app.channel.device.api.util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import app.context.AppContext;

public class DeviceUtils {
    /** The spoken "more" button is added to cards while touch exploration (a screen reader) is on. */
    public static boolean shouldShowMoreButton() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return false;
        }
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }
}
