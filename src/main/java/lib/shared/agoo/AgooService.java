package lib.shared.agoo;

import android.content.Context;

/**
 * Binds the app to the push channel. This build carries no push service, so a bind always fails
 * with "NO_SERVICE".
 */
public class AgooService {
    public static void bind(Context context, AgooBindCallback callback) {
        if (callback != null) {
            callback.onFailure("NO_SERVICE", "push service unavailable");
        }
    }
}
