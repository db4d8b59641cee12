package app.login.flags.base.security.sign.mtop;

import app.core.mtopbase.api.base.request.security.sign.SignHelper;

/**
 * Signs the comment page's own requests (app, time, sign): the sign is the MD5 of the app key,
 * the time and the token. The app's built-in token is hidden in its code and is not restored
 * here: the default token is the one set at start-up, empty until then.
 */
public final class MaterialResult {
    /** The token used when the page gives none. */
    public static volatile String defaultToken = "";

    private MaterialResult() {
    }

    public static String defaultToken() {
        return defaultToken;
    }

    /** MD5 (lower-case hex) of appKey + time + token; time is in seconds. */
    public static String sign(String time, String appKey, String token) {
        return SignHelper.sign(appKey + time + token);
    }
}
