package passport.net;

import android.os.Build;

/** Settings shared by the account module's HTTP calls. */
public class HttpConfig {
    /** The user agent the account calls send: the system's, or one built from the OS and model. */
    public static final String USER_AGENT = buildUserAgent();

    private static String buildUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent != null && !agent.isEmpty()) {
            return agent;
        }
        return "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
