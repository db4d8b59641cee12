package app.video.child.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.context.AppContext;
import app.core.common.api.account.LoginHelper;

/**
 * The child channel's preferences of the signed-in user (a file per user id; a guest shares one),
 * e.g. when the age popup was last shown.
 */
public class ChildUserPrefs {
    public static final String PREFS_PREFIX = "yk_child_user_config_";

    /** Null before the application context is set. */
    public SharedPreferences getPreferences() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return null;
        }
        String userId = LoginHelper.getUserId();
        return context.getSharedPreferences(PREFS_PREFIX + (TextUtils.isEmpty(userId) ? "guest" : userId),
                Context.MODE_PRIVATE);
    }
}
