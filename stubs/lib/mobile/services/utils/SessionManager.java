// Stand-in for the mobile-services SDK's session store (lib.mobile.services.utils): the current
// session token, dropped when the session becomes invalid.
package lib.mobile.services.utils;

import android.content.Context;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    public volatile String sessionToken;
    public volatile boolean valid;

    public static SessionManager getInstance(Context context) {
        return INSTANCE;
    }

    public void start(String token) {
        sessionToken = token;
        valid = token != null;
    }

    public void invalidate() {
        sessionToken = null;
        valid = false;
    }
}
