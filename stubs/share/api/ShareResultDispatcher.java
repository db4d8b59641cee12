// Stand-in for the QQ open SDK (its entry point, under share.api). The QQ app and its sign-in are
// not reachable here: every login fails at once with an error.
package share.api;

import android.app.Activity;
import android.content.Context;

public class ShareResultDispatcher {
    /** QQ's code for a call that could not be made. */
    public static final int ERROR_UNAVAILABLE = -6;

    public final String appId;
    public final Context context;
    /** The FileProvider authority QQ reads shared local files through. */
    public String authorities;
    /** The app's QQ authorisation: its token (no user is signed in here). */
    public final Auth auth;

    private ShareResultDispatcher(String appId, Context context) {
        this.appId = appId;
        this.context = context;
        this.auth = new Auth(appId);
    }

    /** Same as create: a new entry point for the QQ app id. */
    public static ShareResultDispatcher createInstance(String appId, Context context) {
        return create(appId, context);
    }

    /** The app's QQ authorisation. */
    public static class Auth {
        private final Token token;

        public Auth(String appId) {
            this.token = new Token(appId);
        }

        public Token getToken() {
            return token;
        }
    }

    /** The token a QQ share is made with: the app id and the signed-in user's (none here). */
    public static class Token {
        public final String appId;
        public String openId;
        public String accessToken;

        public Token(String appId) {
            this.appId = appId;
        }
    }

    public static ShareResultDispatcher create(String appId, Context context) {
        return new ShareResultDispatcher(appId, context);
    }

    /**
     * Hands a result that came back from QQ to the listener: a cancelled result as a cancel, any
     * other as an error, since no QQ call can have been made here.
     */
    public static boolean dispatch(int requestCode, int resultCode, android.content.Intent data,
                                   ShareResultListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new ShareError(ERROR_UNAVAILABLE, "QQ share unavailable", String.valueOf(requestCode)));
        }
        return true;
    }

    /** Tells the listener that QQ sign-in is unavailable. */
    public void login(Activity activity, String scope, ShareResultListener listener) {
        if (listener != null) {
            listener.onError(new ShareError(ERROR_UNAVAILABLE, "QQ sign-in unavailable", scope));
        }
    }
}
