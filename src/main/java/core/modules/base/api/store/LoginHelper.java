package core.modules.base.api.store;

import android.content.Context;

import com.youku.usercenter.passport.api.Passport;

import app.core.debug.api.config.DebugConfig;

/**
 * Account and small local flags of the discover page.
 */
public class LoginHelper {

    /** A boolean from the named preferences file; the default when no context is known. */
    public static boolean getSpBoolean(String spName, String key, boolean defaultValue) {
        Context context = DebugConfig.getAppContext();
        return context == null ? defaultValue : context.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /** Opens the login page when the user is not logged in. */
    public static void ensureLoggedIn() {
        Context context = DebugConfig.getAppContext();
        if (context != null && !Passport.isLogin()) {
            Passport.startLoginActivity(context);
        }
    }
}
