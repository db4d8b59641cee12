package app.base.user.api.login;

import android.provider.Settings;

import app.context.AppContext;
import appbundle.env.ApmUtils;

/** Whether the praise animations are left out: on low-end devices or with animations switched off. */
public class LoginHelper {
    public static boolean shouldSkipAnim() {
        if (ApmUtils.isLowEndDevice()) {
            return true;
        }
        android.content.Context context = AppContext.getAppContext();
        return context != null && Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }
}
