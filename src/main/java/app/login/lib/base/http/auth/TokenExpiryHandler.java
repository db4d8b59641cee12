package app.login.lib.base.http.auth;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Told when the Laifeng server answers that the login token is invalid or expired: it broadcasts
 * {@link #ACTION_TOKEN_EXPIRED} locally so the login side can sign the user in again.
 */
public class TokenExpiryHandler {

    public static final String ACTION_TOKEN_EXPIRED = "youku.laifeng.broadcast.tokenexpired";

    public static void handleExpiry(Context context) {
        if (context == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_TOKEN_EXPIRED));
    }
}
