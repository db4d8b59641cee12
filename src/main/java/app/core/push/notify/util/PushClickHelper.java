package app.core.push.notify.util;

import android.content.Context;

import app.core.context.holder.AppContextHolder;
import core.base.push.impl.utils.PreferenceUtil;

/**
 * Bookkeeping for a click on a push notification.
 */
public class PushClickHelper {

    public static final String KEY_LAST_CLICK_TIME = "lastPushClickTime";

    /** Records when the user last opened a push notification. */
    public static void onNotifyClick() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            PreferenceUtil.getPreferences(context).edit().putLong(KEY_LAST_CLICK_TIME, System.currentTimeMillis()).apply();
        }
    }
}
