package app.live.lib.base.common.utils;

import android.content.Context;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.ILogin;

/**
 * Small helpers of the live room (called through Companion, as written from Kotlin).
 */
public class CommonUtils {
    public static final Companion Companion = new Companion();

    public static class Companion {
        /** The number in s, or 0 when it is missing or not a number. */
        public long parseLong(String s) {
            if (s == null) {
                return 0L;
            }
            try {
                return Long.parseLong(s.trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }

        /** Asks the user to log in (the login service opens its page). */
        public void showLoginDialog(Context context, String from) {
            ILogin login = Dsl.getService(ILogin.class);
            if (login != null && !login.isLogined()) {
                login.login();
            }
        }
    }
}
